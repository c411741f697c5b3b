package app.emoji.drawable;

import android.graphics.drawable.Drawable;

/**
 * Supplies a drawable for an integer id on request.
 */
public interface DrawableProvider {
    /**
     * Returns a {@link Drawable} with the given {@code id}.
     */
    public Drawable getDrawable(int id);
}
