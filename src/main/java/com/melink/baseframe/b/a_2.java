package com.melink.baseframe.b;

/**
 * Rounds a size given as a float to whole units.
 */
public final class a_2 {
    private a_2() {
    }

    public static int a(float value) {
        return Math.round(value);
    }
}
