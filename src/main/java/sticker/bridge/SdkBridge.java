/*
 * Static relays from StickerApi to SdkManager that keep no state of their own. initBridge starts
 * the SDK, and the item, listener and view calls go to the matching SdkManager methods, most of
 * which post work to its handler thread.
 */
package sticker.bridge;

import android.content.Context;

import app.collection.CollectionManager;
import app.emoji.listener.EmojiCallback;
import app.emoji.model.EmojiSendListener;
import app.result.ResultCallback;

import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;

/**
 * Forwards calls to {@link SdkManager}.
 */
public class SdkBridge {

  /**
   * Calls SdkManager.noop, whose body is empty, so nothing is changed.
   */
  static void resetBridge() {
    SdkManager.noop();
  }

  static void initBridge(Context context, String appId, String appSecret) {
    // Only the application context is handed on, so the long-lived singleton never holds the
    // caller's Activity.
    SdkManager.start(context.getApplicationContext(), appId, appSecret);
  }

  static void loadGifBridge(CollectionManager.ItemType type, String text, ResultCallback callback) {
    SdkManager.postAddItem(type, text, callback);
  }

  static void loadGifWithCallbackBridge(CollectionManager.ItemType type, String text, EmojiCallback callback) {
    SdkManager.postContainsItem(type, text, callback);
  }

  static void setSendListenerBridge(EmojiSendListener listener) {
    SdkManager.setSendListenerInternal(listener);
  }

  static void attachEditViewBridge(DTStoreEditView editView) {
    SdkManager.attachEditViewInternal(editView);
  }

  static void attachKeyboardBridge(DTStoreKeyboard keyboard) {
    SdkManager.attachKeyboardInternal(keyboard);
  }

  static void resetAll() {
    SdkManager.postReset();
  }

  static void fetchStickerBridge(CollectionManager.ItemType type, String text, ResultCallback callback) {
    // Queues removal of the item from the collection.
    SdkManager.postRemoveItem(type, text, callback);
  }

}
