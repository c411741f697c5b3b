/*
 * Stand-in for the beauty filter renderer's filter item (generated name b_2, kept as the app calls it):
 * a filter name with its icon, description and type; b() gives the name.
 */
package com.faceunity.beautycontrolview.n;

public class b_2 {
    private final String name;

    public b_2(String name, int iconId, String description, int type) {
        this.name = name;
    }

    public String b() {
        return name;
    }
}
