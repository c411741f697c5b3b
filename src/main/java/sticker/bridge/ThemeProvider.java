/*
 * Title-bar style for SdkFacade, read from ThemeValues by resource-style name, with a built-in
 * default when a name has no value.
 */
package sticker.bridge;

import android.content.Context;

import app.theme.TitleStyleSource;
import app.view.DisplayUtil;

import com.melink.bqmmsdk.h.ThemeValues;

final class ThemeProvider implements TitleStyleSource {
  final Context context;

  ThemeProvider(Context context) {
    this.context = context;
  }

  @Override
  public int getBarColor() {
    return ThemeValues.color("bqmm_titlebar_bg", 0xff2e2e2e);
  }

  @Override
  public int getTextColor() {
    return ThemeValues.color("bqmm_titletext_tc", 0xffffffff);
  }

  @Override
  public int getBarHeight() {
    // Sizes come back in dp, are converted to pixels with this context, and are then truncated to
    // int by the cast.
    return (int) DisplayUtil.dipToPx(context, ThemeValues.dp("bqmm_titlebar_height", com.melink.baseframe.b.SizeUtil.round(55.0F)));
  }

  @Override
  public int getTextSize() {
    // The fallback text size is 19 dp, going through the same dp-to-pixel conversion and
    // truncation.
    return (int) DisplayUtil.dipToPx(context, ThemeValues.dp("bqmm_title_text_size", 19));
  }
}
