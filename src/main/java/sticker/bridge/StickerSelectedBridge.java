/*
 * Turns a sticker pick from KeyboardManager into a StickerInfo for the current send listener.
 */
package sticker.bridge;

import app.emoji.model.EmojiSendListener;
import app.emoji.model.StickerInfo;

class StickerSelectedBridge implements com.melink.bqmmsdk.e.StickerPickListener {
  StickerSelectedBridge(SdkManager manager) {}

  @Override
  public void onStickerPicked(String groupId, String stickerId) {
    // Read through INSTANCE on each pick; with no listener set, the pick is ignored.
    EmojiSendListener sendListener = SdkManager.INSTANCE.sendListener;
    if (sendListener != null) {
      sendListener.onSendSticker(new StickerInfo(groupId, stickerId));
    }
  }

}
