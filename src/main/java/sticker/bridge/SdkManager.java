/*
 * Runs the sticker SDK as a singleton whose queued work all runs on one background looper. start
 * must run first: it stores the application context, loads theme and metrics settings, configures
 * SdkFacade, EventReporter and KeyboardManager, and builds the ApiClient. Later calls either set
 * shared fields directly or post a message, where what 202 carries a Runnable to run and what 201
 * resets. Before every message, handleMessage attaches EventReporter and makes sure the store
 * exists. The two bridge listeners read sendListener whenever a sticker is picked or a page
 * returns.
 */
package sticker.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valnezo.sdk.widget.DTImageView;
import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;
import com.melink.sop.api.models.open.forms.BQMMEventParam;

import app.base.AuthConfig;
import app.collection.CollectionManager;
import app.collection.MetricsStore;
import app.collection.ThemeStore;
import app.sdk.base.thread.Scheduler;
import app.core.SdkCore;
import app.core.SdkFacade;
import app.emoji.color.ColorScheme;
import app.emoji.color.DefaultColorScheme;
import app.emoji.listener.EmojiCallback;
import app.emoji.model.EmojiSendListener;
import app.feed.listener.PageResultCallback;
import app.keyboard.overlay.KeyboardInputHelper;
import app.result.ResultCallback;
import app.core.view.OverlayView;

/**
 * The implementation of this SDK.
 */
@SuppressWarnings("unused")
public class SdkManager implements Handler.Callback {
  private Context appContext;
  /**
   * Bound to Scheduler.handlerThread's looper, so every posted task runs on that thread, one at a
   * time, in the order posted.
   */
  final private Handler mainHandler = new Handler(Scheduler.handlerThread.getLooper(), this);
  private static ApiClient apiClient;
  /**
   * Both bridge listeners are built with the instance and registered in start, and both forward to
   * sendListener.
   */
  final private PageResultCallback sessionListener = new StickerListenerBridge(this);
  final private com.melink.bqmmsdk.e.StickerPickListener inputListener = new StickerSelectedBridge(this);
  /**
   * Null until setSendListenerInternal runs and again after a reset. While it is null, the bridges
   * drop what they receive.
   */
  EmojiSendListener sendListener;
  /**
   * Volatile, so a store that getStore creates on one thread is seen by tasks on the handler
   * thread that read INSTANCE.store. It is null before the first getStore and after a reset.
   */
  volatile CollectionManager store;
  /**
   * Each flag is set when its view is attached, and nothing here clears them. The soft input is
   * hidden only while both are true.
   */
  private boolean storeEditShown = false, keyboardShown = false;
  /**
   * Created during class initialization, so its handler and listeners exist before start is
   * called.
   */
  static final SdkManager INSTANCE = new SdkManager();
  static ColorScheme sharedCache = new DefaultColorScheme();

  // gets the current application context
  static Context getContext() {
    return INSTANCE.appContext;
  }

  static void start(Context ctx, String appId, String appSecret) {
    // Must be set before any message is handled, because handleMessage builds the store from this
    // context.
    INSTANCE.appContext = ctx;

    ThemeStore.init(ctx);

    // init configs
    MetricsStore.load(ctx);
    SdkFacade.initialize(ctx, appId, appSecret);
    com.melink.bqmmsdk.e.a.EventReporter.INSTANCE.configure(new AuthConfig.AppKeys(appId, appSecret));
    DTImageView.setMetrics(new ThemeMetricsProvider());
    SdkFacade.setConfig(new ThemeProvider(ctx));
    com.melink.bqmmsdk.e.KeyboardManager.getInstance().init(ctx, SdkCore.appKey, SdkCore.appSecret);
    com.melink.bqmmsdk.e.KeyboardManager.getInstance().setStickerListener(INSTANCE.inputListener);
    SdkFacade.setCallback(INSTANCE.sessionListener);
    // getApiClient returns null until this line has run.
    apiClient = new ApiClient(SdkCore.getNetwork());
  }

  static void noop() {}

  static void postAddItem(CollectionManager.ItemType type, String text, ResultCallback callback) {
    // Add, contains, remove and event tasks all share message 202, so they run in the order they
    // were posted.
    INSTANCE.mainHandler.obtainMessage(202, new FetchStickerTask(type, text, callback)).sendToTarget();
  }

  static void postContainsItem(CollectionManager.ItemType type, String text, EmojiCallback callback) {
    INSTANCE.mainHandler.obtainMessage(202, new FetchStickersTask(type, text, callback)).sendToTarget();
  }

  static void setSendListenerInternal(EmojiSendListener listener) {
    INSTANCE.sendListener = listener;
  }

  static void attachEditViewInternal(DTStoreEditView editView) {
    com.melink.bqmmsdk.e.KeyboardManager.getInstance().setEditView(editView);
    INSTANCE.storeEditShown = true;
    KeyboardInputHelper helper = null;
    // The edit view's context must be an Activity; any other context makes this cast throw
    // ClassCastException.
    Activity activity = (Activity) editView.getContext();
    OverlayView dialog = SdkCore.getViewForActivity(activity);
    // An existing overlay for the activity is reused only if it is a KeyboardInputHelper, and any
    // other overlay leaves the view unbound. When there is no overlay, a new helper is created and
    // registered.
    if (dialog != null) {
      if (dialog instanceof KeyboardInputHelper) {
        helper = (KeyboardInputHelper) dialog;
      }
    } else {
      helper = new KeyboardInputHelper(activity);
      SdkCore.addView(helper);
    }
    if (helper != null) {
      helper.addEditText(editView);
      com.valnezo.store.widget.InputClickBinder.bindEditView(editView, helper);
    }
    hideKeyboardIfReady();
  }

  /**
   * Same steps as attachEditViewInternal, applied to the keyboard, so attaching the two views in
   * either order ends with the soft input hidden.
   */
  static void attachKeyboardInternal(DTStoreKeyboard keyboard) {
    com.melink.bqmmsdk.e.KeyboardManager.getInstance().setKeyboard(keyboard);
    INSTANCE.keyboardShown = true;
    KeyboardInputHelper helper = null;
    Activity activity = (Activity) keyboard.getContext();
    OverlayView dialog = SdkCore.getViewForActivity(activity);
    if (dialog != null) {
      if (dialog instanceof KeyboardInputHelper) {
        helper = (KeyboardInputHelper) dialog;
      }
    } else {
      helper = new KeyboardInputHelper(activity);
      SdkCore.addView(helper);
    }
    if (helper != null) {
      helper.addKeyboard(keyboard);
      com.valnezo.store.widget.InputClickBinder.bindKeyboard(keyboard, helper);
    }
    hideKeyboardIfReady();
  }

  public static void postEvent(String event) {
    INSTANCE.mainHandler.obtainMessage(202, new SendTextTask(event)).sendToTarget();
  }

  public static void postClearEvent(String event) {
    INSTANCE.mainHandler.obtainMessage(202, new ClearTextTask(event)).sendToTarget();
  }

  /**
   * Posts an event with the given parameter.
   */
  public static void postEvent(String text, BQMMEventParam param) {
    INSTANCE.mainHandler.obtainMessage(202, new SendEventTask(text, param)).sendToTarget();
  }

  /**
   * Returns a cache of color scheme.
   */
  public static ColorScheme getCache() {
    return sharedCache;
  }

  static void postRemoveItem(CollectionManager.ItemType type, String text, ResultCallback callback) {
    INSTANCE.mainHandler.obtainMessage(202, new FetchStickerListTask(type, text, callback)).sendToTarget();
  }

  static void postReset() {
    INSTANCE.mainHandler.obtainMessage(201).sendToTarget();
  }

  private static void hideKeyboardIfReady() {
    // After attaching only the edit view, just the first flag is true and nothing is hidden. The
    // later keyboard attach makes both true and hides the soft input.
    if (INSTANCE.storeEditShown && INSTANCE.keyboardShown) {
      com.melink.bqmmsdk.e.KeyboardManager.getInstance().hideSoftInput();
    }
  }

  /**
   * Returns the api client.
   */
  public static ApiClient getApiClient() {
    return apiClient;
  }

  /**
   * Synchronized, so two threads calling at once cannot build two CollectionManager objects. The
   * handler thread calls it before every message.
   */
  public static synchronized CollectionManager getStore() {
    if (INSTANCE.store == null) {
      INSTANCE.store = new CollectionManager(INSTANCE.appContext);
    }
    return INSTANCE.store;
  }

  public static void postRemoveEvent(String event) {
    INSTANCE.mainHandler.obtainMessage(202, new RemoveTextTask(event)).sendToTarget();
  }

  /**
   * Run for message 201. It calls SdkFacade.start, then drops the listener and the store, so
   * getStore in the next handled message builds a fresh CollectionManager. The attach flags and
   * apiClient are kept.
   */
  private void release() {
    SdkFacade.start();
    sendListener = null;
    store = null;
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Attached on every message, before the task or reset runs.
    com.melink.bqmmsdk.e.a.EventReporter.INSTANCE.attach(INSTANCE.appContext);
    // Made under the same lock as getStore, so the UI thread and this thread share one store.
    getStore();
    switch (msg.what) {
      case 202: { // queued task
        Runnable r = (Runnable) msg.obj;
        r.run();
        break;
      }
      case 201: { // reset
        release();
        break;
      }
    }
    // Returning true marks every message as handled. A what value other than 201 or 202 is
    // ignored.
    return true;
  }
}
