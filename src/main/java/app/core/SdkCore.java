/*
 * A process-wide singleton that holds the SDK's state: context, credentials, network settings,
 * user, ad dispatcher, display config and overlay registry, all shared through static accessors.
 * Setup order matters. SdkImpl.initialize fills the context, credentials and network and loads the
 * native library, and login must follow before ad reporting because it creates adDispatcher. Ad
 * exposure and click reports are posted to the worker handler and go through adDispatcher.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.ad.AdDispatcher;
import app.ad.AdLoadCallback;
import app.ad.provider.AdItem;
import app.base.AppCredentials;
import app.base.LocationCallback;
import app.base.Session;
import app.base.UserInfo;
import app.core.event.GifSentEvent;
import app.core.option.DefaultDisplayConfig;
import app.core.option.DefaultLoadStrategy;
import app.core.option.DisplayConfig;
import app.core.option.LoadStrategy;
import app.core.setup.ResourceSetup;
import app.core.setup.SdkHelper;
import app.core.setup.StorageSetup;
import app.core.user.Gender;
import app.core.view.OverlayView;
import app.core.view.ViewRegistry;
import app.core.view.overlay.WebOverlay;
import app.feed.listener.FeedErrorListener;
import app.feed.listener.PageResultCallback;
import app.feed.query.QueryKey;
import app.gif.SentGif;
import app.net.AdSettings;
import app.net.EventTracker;
import app.sdk.base.api.ContentCallback;
import app.net.PromotionCallback;
import app.net.SettingsFetcher;
import app.net.TrackCallback;
import sticker.sdk.ad.data.entity.config.AdConfig;
import app.sdk.base.api.entity.config.AdSlot;
import app.sdk.base.thread.Scheduler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SdkCore implements Handler.Callback {

    /**
     * The only instance. SdkImpl writes its package-private fields directly during initialize.
     */
    public static final SdkCore INSTANCE = new SdkCore();
    Context context;
    AppCredentials client;
    AdSettings network;
    private UserInfo user;
    private Session sessionManager;
    private EventTracker eventTracker;
    AdDispatcher adDispatcher;
    private PageResultCallback callback;
    private SdkHelper sdkHelper;
    private final ViewRegistry viewManager = new ViewRegistry();
    /**
     * Static copies of the credentials, also used by setUserInfo and trackEvent.
     */
    public static String appKey;
    public static String appSecret;
    DisplayConfig config = new DefaultDisplayConfig();
    LoadStrategy strategy = new DefaultLoadStrategy();
    private boolean loaded = false;
    /**
     * Guards loadNativeLibrary, so repeated initialize calls load the library and run its setup
     * only once.
     */
    boolean nativeLoaded = false;
    /**
     * Bound to the worker looper, with this object as callback for messages that carry no Runnable
     * of their own.
     */
    Handler handler = new Handler(Scheduler.workerHandler.getLooper(), this);

    static void prepare() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The session is created on the first handled message, using whatever user is set at that
        // time, which may still be null. The message obj must be a Runnable.
        ensureSessionStarted();
        ((Runnable) msg.obj).run();
        return true;
    }

    /**
     * Loads the native library, then initialises resources, session, storage and the helper with
     * the application context. initialize must have stored that context first.
     */
    void loadNativeLibrary() {
        System.loadLibrary("ValnezoSDKCodec");
        ResourceSetup.init(context);
        Session.init(context);
        StorageSetup.init(context);
        sdkHelper = new SdkHelper(context);
        nativeLoaded = true;
    }

    /**
     * Builds the user and the event parameters on the caller's thread, then applies them on the
     * worker looper. Each call replaces adDispatcher with a new AdDispatcher, so network must
     * already be set.
     */
    void login(
            final String userId,
            final String userName,
            Gender gender,
            String imei,
            String mac,
            String androidId,
            JSONObject extra) {
        final UserInfo user =
                new UserInfo(
                        userId,
                        userName,
                        Gender.toValue(gender),
                        imei,
                        mac,
                        androidId,
                        extra);
        // Gender is added only when known, so the logged event has two or three entries.
        final HashMap<String, Object> params = new HashMap<>(3);
        params.put("user_id", userId);
        params.put("user_name", userName);
        if (user.getGender() != null) {
            params.put("gender", user.getGender().getValue());
        }
        (adDispatcher = new AdDispatcher(network)).updateDeviceId(userId);
        // setUserInfo runs later on the worker looper, so adDispatcher is replaced before user is
        // set.
        handler.post(() ->
                setUserInfo(user, params));
    }

    private void ensureSessionStarted() {
        if (sessionManager == null) {
            // The session needs client and network from initialize. Once created it is not rebuilt
            // when the user changes.
            sessionManager = new Session(client, network);
            sessionManager.start(user);
        }
    }

    public static LoadStrategy getStrategy() {
        return INSTANCE.strategy;
    }

    public static OverlayView getViewForActivity(Activity activity) {
        return INSTANCE.viewManager.find(activity);
    }

    public static AdSettings getNetwork() {
        return INSTANCE.network;
    }

    public static String getUserId() {
        UserInfo user = INSTANCE.user;
        if (user != null) {
            return user.getUserId();
        }
        return null;
    }

    public static void updateLocation(double lon, double lat, LocationCallback callback) {
        HashMap<String, Object> loc = new HashMap<>(4);
        loc.put("lon", lon);
        loc.put("lat", lat);
        loc.put("timestamp", System.currentTimeMillis());
        LocationMessage msg = new LocationMessage(callback, loc);
        // Message what 0 wraps the callback and the coordinates, along with the send time in ms.
        INSTANCE.network.obtainMessage(0, msg).sendToTarget();
    }

    public static void openDeepLink(
            Activity activity,
            AdConfig.AdEventType event,
            AdSlot slot,
            AdItem item) {
        // Without an activity URL, nothing is shown and no click is reported.
        if (item.activityUrl == null) {
            return;
        }
        addView(new WebOverlay(activity, "", "", item.activityUrl));
        // The click report follows opening the overlay and is itself posted to the worker thread.
        reportAdClick(event, slot, item);
    }

    public static void reportAdExposure(
            AdConfig.AdEventType event,
            AdSlot slot,
            AdItem item) {
        // Records an exposure on the worker thread. adDispatcher exists only after setUser.
        Scheduler.workerHandler.post(() -> recordExposure(event, slot, item));
    }

    public static void requestAd(
            AdConfig.AdEventType event,
            AdLoadCallback callback) {
        Scheduler.workerHandler.post(new FeedDispatchTask(event, callback));
    }

    private void setUserInfo(UserInfo user, HashMap params) {
        this.user = user;
        // Needs sdkHelper, which exists only after loadNativeLibrary has run.
        sdkHelper.refresh();
        network.logEvent("developerSetUser", "count", params);
        // Syncs events through the same network settings, using the static appKey.
        EventTracker.sync(network, appKey);
    }

    static void setUserCallback(PageResultCallback cb) {
        INSTANCE.callback = cb;
    }

    public static void fetchSettings(FeedErrorListener l) {
        new SettingsFetcher(INSTANCE.network).fetch(
                new ItemsListenerAdapter(l));
    }

    public static void addView(OverlayView view) {
        INSTANCE.viewManager.add(view);
    }

    public static void loadGifPage(
            QueryKey query,
            boolean head,
            int size,
            boolean silent,
            ContentCallback callback) {
        ShowPageTask task = new ShowPageTask(query, size, head, callback);
        // Cached queries and silent loads post the page task straight to the worker looper. Other
        // loads first go through the event tracker, whose RefreshCallback is given the task.
        if (query.cached || silent) {
            INSTANCE.handler.post(task);
        } else {
            INSTANCE.trackEvent(
                    query.query, new RefreshCallback(task, callback));
        }
    }

    private void trackEvent(String query, TrackCallback callback) {
        // The tracker is created lazily with the current appKey and then reused.
        if (eventTracker == null) {
            eventTracker = new EventTracker(appKey);
        }
        eventTracker.track(query, callback);
    }

    public static void getPromotionInfo(String id, PromotionCallback callback) {
        // Type 0 here and type 1 in getPromotionCode, so the same id is cached under different
        // keys.
        PromotionApi.getPromotionByCode(INSTANCE.network, 0, id, new ForwardingLoadCallback(callback));
    }

    public static void reportPromotion(String promotionId, String action, String scene, String keyword,
                                       String adSessionId) {
        HashMap json = new HashMap<>(6);
        json.put("promotion_id", promotionId);
        json.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        json.put("action", action);
        json.put("scene", scene);
        if (keyword != null) {
            json.put("keyword", keyword);
        }
        if (adSessionId != null) {
            json.put("ad_session_id", adSessionId);
        }
        // Sent as message 0 with an AdLogTask that carries the report fields. keyword and
        // ad_session_id are left out when null.
        Message msg = INSTANCE.network.obtainMessage(0, new AdLogTask(null, json));
        msg.sendToTarget();
    }

    public static void sendStats(String event, String type, Map<String, Object> json) {
        INSTANCE.network.logEvent(event, type, json);
    }

    public static void sendCount(String name, Map<String, Object> json) {
        sendStats(name, "count", json);
    }

    public static void reportGifSent(
            boolean trending,
            String keyword,
            int n,
            int i,
            SentGif artifact) {
        // The page callback is optional, and the stats event is sent either way.
        if (INSTANCE.callback != null) {
            INSTANCE.callback.onPage(
                    GifSentEvent.create(artifact.getSessionId(), artifact));
        }
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("session_id", artifact.getSessionId());
        // The keyword is trending for trending sends, else the given keyword, else an empty
        // string, so the field is always present.
        if (trending) {
            map.put("keyword", "trending");
        } else if (keyword != null) {
            map.put("keyword", keyword);
        } else {
            map.put("keyword", "");
        }
        map.put("gif_id", artifact.getId());
        sendCount("sendGIF", map);
    }

    public static void reportAdClick(
            AdConfig.AdEventType event,
            AdSlot slot,
            AdItem item) {
        // Records a click on the worker thread. adDispatcher exists only after setUser.
        Scheduler.workerHandler.post(() -> recordClick(event, slot, item));
    }

    public static void removeView(OverlayView v) {
        INSTANCE.viewManager.remove(v);
    }

    public static void getPromotionCode(String key, PromotionCallback callback) {
        PromotionApi.getPromotionByCode(INSTANCE.network, 1, key, new RelayLoadCallback(callback));
    }

    public static boolean isLoaded() {
        return INSTANCE.loaded;
    }

    public static DisplayConfig getConfig() {
        return INSTANCE.config;
    }

    private static void recordExposure(
            AdConfig.AdEventType event,
            AdSlot slot,
            AdItem item) {
        // Runs on the worker thread through reportAdExposure.
        INSTANCE.adDispatcher.recordExposure(event, slot, item);
    }

    private static void recordClick(
            AdConfig.AdEventType event,
            AdSlot slot,
            AdItem item) {
        // Runs on the worker thread through reportAdClick.
        INSTANCE.adDispatcher.recordClick(event, slot, item);
    }
}
