/*
 * Holds either a keyboard item or an image slot paired with a sticker item. The fields of the
 * unused form are null.
 */
package app.keyboard.target;

import app.sdk.data.api.entity.KeyboardItem;
import app.sdk.base.api.entity.config.AdSlot;
import app.ad.provider.AdItem;

public class InputTarget {

    public final KeyboardItem keyboardTarget;
    public final AdSlot imageTarget;
    public final AdItem stickerTarget;

    public InputTarget(KeyboardItem target) {
        keyboardTarget = target;
        imageTarget = null;
        stickerTarget = null;
    }

    public InputTarget(AdSlot target, AdItem sticker) {
        keyboardTarget = null;
        imageTarget = target;
        stickerTarget = sticker;
    }
}
