/*
 * Carries one of three outcomes, chosen by the constructor: an error code, a keyboard item, or an
 * image slot with a sticker item. The fields of the other outcomes are null, so a non-null
 * errorCode marks the error case.
 */
package app.keyboard.result;

import app.sdk.data.api.entity.KeyboardItem;
import app.sdk.base.api.entity.config.AdSlot;
import app.ad.provider.AdItem;

public class ResultHolder {
    public final Integer errorCode;
    public final KeyboardItem keyboardData;
    public final AdSlot imageData;
    public final AdItem stickerData;

    public ResultHolder(Integer errorCode) {
        this.errorCode = errorCode;
        this.keyboardData = null;
        this.imageData = null;
        this.stickerData = null;
    }

    public ResultHolder(KeyboardItem keyboardData) {
        this.errorCode = null;
        this.keyboardData = keyboardData;
        this.imageData = null;
        this.stickerData = null;
    }

    public ResultHolder(AdSlot imageData, AdItem stickerData) {
        this.errorCode = null;
        this.keyboardData = null;
        this.imageData = imageData;
        this.stickerData = stickerData;
    }
}
