/*
 * Forwards page results from SdkFacade to the current send listener as onSendDTImage.
 */
package sticker.bridge;

import app.emoji.model.EmojiSendListener;
import app.feed.listener.PageResultCallback;
import app.feed.model.PageRequest;

class StickerListenerBridge implements PageResultCallback {
  final SdkManager manager;

  StickerListenerBridge(SdkManager manager) {
    this.manager = manager;
  }

  @Override
  public void onPage(PageRequest pageRequest) {
    // Read at call time, so a new listener or a reset applies to the next result. A null listener
    // means the result is dropped.
    EmojiSendListener sendListener = manager.sendListener;
    if (sendListener != null) {
      sendListener.onSendDTImage(pageRequest);
    }
  }
}
