package sticker.bridge;

import android.graphics.drawable.Drawable;

import app.emoji.drawable.DrawableProvider;

import com.melink.bqmmsdk.f.a.A;

class DrawableProviderAdapter implements A {
  private DrawableProvider provider;

  DrawableProviderAdapter(DrawableProvider provider) {
    this.provider = provider;
  }

  @Override
  public Drawable a(int i) {
    return provider != null ? provider.getDrawable(i) : null;
  }
}
