package app.emoji.color;

/**
 * A colour theme.
 */
public interface ColorScheme {
    /**
     * Returns the text colour.
     */
    int textColor();

    /**
     * Returns the highlight colour.
     */
    int highlightColor();
}
