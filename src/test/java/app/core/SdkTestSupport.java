/*
 * Shared harness for the SDK tests. It starts the stub server, initialises the SDK at most once,
 * makes sure u1 is signed in, and offers polling helpers that idle the Robolectric main looper
 * while background work finishes. The stub server's HTTP endpoints are read to learn open ids and
 * recorded events. Rec implements every callback interface the tests use and turns each answer
 * into one list entry.
 */
package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.ad.provider.AdItem;
import app.ad.provider.AdProvider;
import app.emoji.listener.EmojiCallback;
import app.feed.listener.FeedErrorListener;
import app.feed.loader.FeedLoader;
import app.net.PromotionCallback;
import app.net.PromotionMapCallback;
import app.net.model.RemoteConfig;
import app.promotion.Promotion;
import app.result.ResultCallback;
import app.sdk.base.api.ContentCallback;
import app.sdk.base.api.entity.content.ContentItem;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stubserver.StickerServer;

/** Starts the SDK once per JVM against the stub server, as user u1. */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    public static void start() throws Exception {
        StickerServer.ensureStarted();
        String openId = u1OpenId();
        // A null network means the SDK was never initialised in this JVM. Later calls skip
        // initialisation and only repair the signed-in user.
        if (SdkCore.INSTANCE.network == null) {
            SdkFacade.initialize(RuntimeEnvironment.getApplication(), "app-1", "secret-1");
        }
        // Another test may have left a different user signed in; only then is u1 signed in again.
        if (!openId.equals(SdkCore.INSTANCE.network.settings.openId)) {
            SdkFacade.setUser("u1", "Ann", null, "imei-1", null, null, null);
        }
        await(() -> openId.equals(SdkCore.INSTANCE.network.settings.openId));
    }

    /** The open id the stub server gives app-1's user u1: a test that signs in someone else leaves it behind. */
    public static String u1OpenId() throws Exception {
        // The id is the "data" string of the server's JSON answer.
        return get("https://apis.sdk.example/user/openid?app_id=app-1&third_key=u1").getString("data");
    }

    /** Fetches and applies the config the stub server serves that app key, as the SDK's config fetch does. */
    public static void fetchConfig(String appKey) throws Exception {
        // The wait compares object identity with the config held before, so it ends as soon as any
        // new config object is installed, even one with equal values.
        RemoteConfig before = PromotionApi.getConfig();
        // requestConfig is private, so it is called by reflection with the secret "secret" and a
        // null target, as a static method needs.
        Method request = PromotionApi.class.getDeclaredMethod("requestConfig", Context.class, String.class, String.class);
        request.setAccessible(true);
        request.invoke(null, RuntimeEnvironment.getApplication(), appKey, "secret");
        await(() -> PromotionApi.getConfig() != before);
    }

    /** Idles the main looper until the condition holds, 10 s at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Each round runs what has been posted to the main looper, then sleeps 10 ms so background
        // threads can progress. 1000 rounds give the limit.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is evaluated once more so that a timeout fails with a message instead of
        // returning silently.
        assertTrue("condition not met in time", condition.call());
    }

    /** The events of that name the stub server got. */
    public static JSONArray events(String name) throws Exception {
        return get("https://apis.sdk.example/event/list?event=" + name).getJSONArray("data");
    }

    /** The stub server's JSON answer at that address. */
    public static JSONObject get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter makes the whole body one token. An empty body would make next()
            // throw NoSuchElementException.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    public static void awaitEvent(String name) throws Exception {
        // Passes once the server lists at least one event with that name.
        await(() -> events(name).length() > 0);
    }

    /** Records what each callback got. */
    public static class Rec extends Vector<Object> implements ResultCallback, EmojiCallback, PromotionCallback,
            PromotionMapCallback, ContentCallback, FeedErrorListener,
            AdProvider.AdProviderCallback, FeedLoader.FeedLoaderListener {
        /**
         * Vector's synchronized methods let callbacks on other threads add entries while the test
         * polls size(). Each callback adds exactly one entry, so the size counts answers, and
         * error codes are stored as strings.
         */
        public void await(int n) throws Exception { SdkTestSupport.await(() -> size() == n); }
        public void onSuccess() { add("ok"); }
        public void onFailure(int code, String message) { add(String.valueOf(code)); }
        public void onError(int code, String message) { add(String.valueOf(code)); }
        public void onSuccess(boolean found) { add(String.valueOf(found)); }
        /**
         * Recorded as "status:code", for example "1:k1r" or "0:null".
         */
        public void onResult(Promotion p) { add(p.status + ":" + p.code); }
        public void onResult(HashMap promotions) { add(promotions); }
        public void onContent(ContentItem[] items) { add(items); }
        public void onItems(List<String> list) { add(list); }
        public void onAdLoaded(AdItem item) { add(item); }
        public void onLoaded(FeedLoader loader, ContentItem[] results) { add(results); }
        public void onCleared() { add("cleared"); }
    }
}
