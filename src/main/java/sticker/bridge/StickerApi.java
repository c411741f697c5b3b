/*
 * Public static entry points for host apps, with init to be called before the rest. Item calls go
 * through SdkBridge to SdkManager, which queues them on its handler thread, and their results
 * arrive through the given callbacks. Drawable, user, view-binding and dismiss calls go directly
 * to KeyboardManager or SdkFacade. Each GIF and sticker pair of methods differs only in the
 * CollectionManager.ItemType it passes along.
 */
package sticker.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.valnezo.sdk.widget.DTImageView;
import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;

import app.collection.CollectionManager;
import app.core.SdkFacade;
import app.emoji.drawable.DrawableProvider;
import app.emoji.listener.EmojiCallback;
import app.emoji.model.EmojiSendListener;
import app.result.ResultCallback;
import app.user.UserCallback;

import org.json.JSONObject;

/**
 * Collects the public entry points to the BQMM SDK.
 */
public class StickerApi {
  /**
   * Register a gif.
   */
  public static void loadGif(String text, ResultCallback listener) {
    // The add is only queued: this call returns before the item is added, and the outcome arrives
    // through listener.
    SdkBridge.loadGifBridge(CollectionManager.ItemType.GIF, text, listener);
  }

  /**
   * Register a sticker.
   */
  public static void loadSticker(String text, ResultCallback listener) {
    SdkBridge.loadGifBridge(CollectionManager.ItemType.STICKER, text, listener);
  }

  /**
   * Query a gif with the given callback.
   */
  public static void loadGifWithCallback(String text, EmojiCallback callback) {
    // Queues a query of whether the GIF item is in the collection; the answer comes later through
    // callback.
    SdkBridge.loadGifWithCallbackBridge(CollectionManager.ItemType.GIF, text, callback);
  }

  /**
   * Query a sticker with the given callback.
   */
  public static void loadStickerWithCallback(String text, EmojiCallback callback) {
    SdkBridge.loadGifWithCallbackBridge(CollectionManager.ItemType.STICKER, text, callback);
  }

  /**
   * Reset the environment.
   */
  public static void reset() {
    // Queues message 201, which clears the send listener and drops the collection store; the next
    // queued call builds a new store.
    SdkBridge.resetAll();
  }

  /**
   * Initialize the BQMM SDK.
   */
  @SuppressWarnings("unused")
  public static void init(Context ctx, String appId, String appSecret) {
    // Must come before the other calls, since the handler builds its store from the context stored
    // here.
    SdkBridge.initBridge(ctx, appId, appSecret);
  }

  /**
   * Show an image in the given view.
   */
  @SuppressWarnings("unused")
  public static void showImage(DTImageView imageView, String packageId, String stickerId, int width, int height) {
    // Runs on the caller's thread instead of being queued.
    StickerImage.showSticker(imageView, packageId, stickerId, width, height);
  }

  /**
   * Queue a gif for removal from the collection.
   *
   * @param text the gif text
   * @param listener the result callback
   */
  public static void fetchGif(String text, ResultCallback listener) {
    SdkBridge.fetchStickerBridge(CollectionManager.ItemType.GIF, text, listener);
  }

  /**
   * Queue a sticker for removal from the collection.
   *
   * @param text the sticker text
   * @param listener the result callback
   */
  public static void fetchSticker(String text, ResultCallback listener) {
    SdkBridge.fetchStickerBridge(CollectionManager.ItemType.STICKER, text, listener);
  }

  /**
   * Attach a edit view to current context.
   *
   * @param editView the new edit view
   */
  public static void attachEditView(DTStoreEditView editView) {
    // The view's context must be an Activity. Once both an edit view and a keyboard are attached,
    // the soft input is hidden.
    SdkBridge.attachEditViewBridge(editView);
  }

  /**
   * Attach a keyboard to current context.
   *
   * @param keyboard the new keyboard
   */
  public static void attachKeyboard(DTStoreKeyboard keyboard) {
    SdkBridge.attachKeyboardBridge(keyboard);
  }

  /**
   * Set a listener for the emoji/sticker select event.
   */
  public static void setSendListener(EmojiSendListener listener) {
    // With a null listener, picked stickers and returned pages are dropped.
    SdkBridge.setSendListenerBridge(listener);
  }

  /**
   * Set a provider for drawables.
   */
  public static void setDrawableProvider(DrawableProvider provider) {
    // The provider is wrapped, so a null provider gives null drawables instead of an error.
    com.melink.bqmmsdk.e.KeyboardManager.getInstance().setDrawableProvider(new DrawableProviderAdapter(provider));
  }

  /**
   * Set user info.
   *
   * @param appId the app id
   * @param appSecret the app secret
   * @param openId user's open id
   * @param nickname user's nick name
   * @param avatarUrl user's avatar
   * @param extrasJson extra user info
   */
  public static void authorize(String appId, String appSecret, UserCallback listener,
      String openId, String nickname, String avatarUrl, JSONObject extrasJson) {
    // The user is set from openId, nickname and extrasJson, with the other four fields passed as
    // null.
    SdkFacade.setUser(openId, nickname, null, null, null, null, extrasJson);
    SdkBridge.resetBridge();
  }

  /**
   * Bind a view to edit view.
   *
   * @param v the view to be bound
   * @param e the edit view which v binds
   */
  public static void bindView(View v, DTStoreEditView e) {
    SdkFacade.bindView(v, e);
  }

  /**
   * Dismiss for the given activity and clear the input focus.
   *
   * @param activity the context activity
   */
  public static void dismiss(Activity activity) {
    // After the activity is attached, the keyboard's current edit text loses focus; if there is no
    // edit text, nothing more happens.
    SdkFacade.attachActivity(activity);
    EditText input = com.melink.bqmmsdk.e.KeyboardManager.getInstance().getEditText();
    if (input != null) {
      input.clearFocus();
    }
  }

}
