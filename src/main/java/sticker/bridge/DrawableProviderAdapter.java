/*
 * Adapts an app DrawableProvider to the keyboard's HostDrawableProvider interface, passing each
 * drawable id straight through.
 */
package sticker.bridge;

import android.graphics.drawable.Drawable;

import app.emoji.drawable.DrawableProvider;

import com.melink.bqmmsdk.f.a.HostDrawableProvider;

class DrawableProviderAdapter implements HostDrawableProvider {
  private DrawableProvider provider;

  DrawableProviderAdapter(DrawableProvider provider) {
    this.provider = provider;
  }

  @Override
  public Drawable getDrawable(int id) {
    // A null provider yields null for every id instead of throwing.
    return provider != null ? provider.getDrawable(id) : null;
  }
}
