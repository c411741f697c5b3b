/*
 * Fixed colour scheme: black text and red highlights, from the platform Color constants.
 */
package app.emoji.color;

import android.graphics.Color;

public class DefaultColorScheme implements ColorScheme {

    @Override
    public int textColor() {
        return Color.BLACK;
    }

    @Override
    public int highlightColor() {
        return Color.RED;
    }
}
