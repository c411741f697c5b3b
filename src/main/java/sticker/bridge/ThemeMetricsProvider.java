/*
 * Supplies DTImageView with bar color, text color and bar height, read from MetricsStore on every
 * call. Values loaded by MetricsStore.load in SdkManager.start are therefore always current.
 */
package sticker.bridge;

import app.collection.MetricsStore;
import app.theme.MetricsSource;

@SuppressWarnings("WeakerAccess")
final class ThemeMetricsProvider implements MetricsSource {

  @Override
  public int getBarColor() {
    return MetricsStore.get().barColor;
  }

  @Override
  public int getTextColor() {
    return MetricsStore.get().textColor;
  }

  @Override
  public int getBarHeight() {
    return MetricsStore.get().barHeight;
  }
}
