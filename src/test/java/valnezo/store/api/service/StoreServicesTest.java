/*
 * Calls each store service against the store started by BridgeSupport and records one line per
 * answer in got. A line is the tag plus either a digest of the data or "fail" and the status.
 * Answers arrive asynchronously and in no fixed order, so each test waits for a count of lines and
 * sorts them before comparing. The shared token preferences are written directly to force a forged
 * token or an expiry.
 */
package valnezo.store.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;

import app.core.SdkTestSupport;
import app.emoticon.model.Emoticon;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sticker.bridge.BridgeSupport;
import valnezo.store.api.ResponseCallback;
import valnezo.store.api.SafeResponseCallback;

@RunWith(RobolectricTestRunner.class)
public class StoreServicesTest {
    /**
     * A Vector, whose methods are synchronized, so the callbacks' adds and the size checks in
     * await need no further locking.
     */
    final List<String> got = new Vector<>();
    SharedPreferences tokens;

    @Before
    public void setUp() throws Exception {
        BridgeSupport.start();
        tokens = BridgeSupport.tokens();
    }

    /**
     * Digests a result. A list becomes its size and the digest of its first element, so two
     * packages whose first guid is p-cats give "2:p-cats". Any other object gives its getCode
     * result, or else its getGuid result, both found by reflection. Null gives "null", and an
     * object with neither getter gives "count". An empty list throws on get(0), so these tests
     * expect services to deliver null rather than an empty list.
     */
    static String d(Object o) {
        if (o instanceof List) {
            return ((List<?>) o).size() + ":" + d(((List<?>) o).get(0));
        }
        for (String getter : new String[] {"getCode", "getGuid"}) {
            try {
                return String.valueOf(o.getClass().getMethod(getter).invoke(o));
            } catch (Exception e) {
            }
        }
        return o == null ? "null" : "count";
    }

    <D> ResponseCallback<D> plain(String tag) {
        return new ResponseCallback<D>() {
            protected void onSuccess(D data, long expiresIn) {
                got.add(tag + " " + d(data));
            }

            public void onFailure(int status, String response) {
                got.add(tag + " fail " + status);
            }
        };
    }

    <D> SafeResponseCallback<D> safe(String tag) {
        return new SafeResponseCallback<D>() {
            protected void onSuccess(Object data, long expiresIn) {
                got.add(tag + " " + d(data));
            }

            public void onFailure(int status, String response) {
                got.add(tag + " fail " + status);
            }
        };
    }

    /**
     * The condition is equality, so if more than n answers arrive before it is checked, it never
     * holds.
     */
    void await(int n) throws Exception {
        SdkTestSupport.await(() -> got.size() == n);
    }

    @Test
    public void eachServiceAnswersFromTheStore() throws Exception {
        new CategoryApi().getCategories(safe("categories"));
        new CategoryApi().getRecommendPreloads(safe("preloads"));
        new PackageApi().getPackage("p-cats", plain("package"));
        new PackageApi().getPackageBatch("hot", safe("batch"));
        new EmojiApi().getEmojiByCode("dog", plain("emoji"));
        new EmojiApi().getEmojisByCodes(Arrays.asList("nope", "wink", "cat"), safe("emojis"));
        new AdBannerApi().getAdBanner("hot", plain("banner"));
        new PackageCheckApi().checkNewPackage(plain("check"));
        // These two calls take no callback. They are checked through the ValnezoStore log lines
        // below rather than counted among the 8 answers.
        new CallbackApi().sendEmojiUsage("send", Arrays.asList(new Emoticon(), new Emoticon()));
        CallbackApi.sendPackageCallback("p-dogs", "download");
        await(8);
        SdkTestSupport.await(() -> {
            String logs = ShadowLog.getLogsForTag("ValnezoStore").toString();
            return logs.contains("packageCallback:download success") && logs.contains("send success;detailed: recorded 2");
        });
        // Sorted because the answers arrive in no fixed order.
        Collections.sort(got);
        assertEquals(Arrays.asList("banner hot", "batch 2:p-cats", "categories 2:recommend$preloads", "check count",
                "emoji dog", "emojis 2:wink", "package p-cats", "preloads 1:recommend$preloads"), got);
    }

    @Test
    public void emptyDataAndErrors() throws Exception {
        new PackageApi().getPackageBatch("none", safe("batch"));
        new EmojiApi().getEmojisByCodes(Arrays.asList("nope"), safe("emojis"));
        new EmojiApi().getEmojisByCodes(new Vector<>(), safe("no codes"));
        new EmojiApi().getEmojiByCode("nope", plain("emoji"));
        new PackageApi().getPackage("nope", plain("package"));
        new AdBannerApi().getAdBanner("nope", plain("banner"));
        await(6);
        // a token the server never granted: an error code fails safe calls with 500, others with 404
        tokens.edit().putString("token", "forged").putLong("expiretime", Long.MAX_VALUE).commit();
        try {
            new CategoryApi().getCategories(safe("categories"));
            new PackageCheckApi().checkNewPackage(plain("check"));
            await(8);
        } finally {
            // Cleared in finally so the forged token does not outlive this test, even when an
            // await fails.
            tokens.edit().clear().commit();
        }
        Collections.sort(got);
        assertEquals(Arrays.asList("banner fail 404", "batch null", "categories fail 500", "check fail 404",
                "emoji fail 404", "emojis null", "no codes null", "package fail 404"), got);
    }

    @Test
    public void tokenIsKeptUntilItExpires() throws Exception {
        // Starts with no token, so the first call has to obtain one and store it.
        tokens.edit().clear().commit();
        new PackageApi().getPackage("p-smile", plain("first"));
        await(1);
        String token = tokens.getString("token", null);
        new PackageApi().getPackage("p-smile", plain("cached"));
        await(2);
        assertEquals(token, tokens.getString("token", null));
        // An expiretime of 1 is expected to count as already passed, so the next call fetches a
        // new token; assertNotEquals checks that.
        tokens.edit().putLong("expiretime", 1).commit();
        new PackageApi().getPackage("p-smile", plain("renewed"));
        await(3);
        assertNotEquals(token, tokens.getString("token", null));
        assertEquals(Arrays.asList("first p-smile", "cached p-smile", "renewed p-smile"), got);
    }
}
