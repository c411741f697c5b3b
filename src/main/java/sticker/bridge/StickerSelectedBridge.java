package sticker.bridge;

import app.emoji.model.EmojiSendListener;
import app.emoji.model.StickerInfo;

class StickerSelectedBridge implements com.melink.bqmmsdk.e.i_2 {
  StickerSelectedBridge(SdkManager manager) {}

  @Override
  public void a(String groupId, String stickerId) {
    EmojiSendListener sendListener = SdkManager.INSTANCE.sendListener;
    if (sendListener != null) {
      sendListener.onSendSticker(new StickerInfo(groupId, stickerId));
    }
  }

}
