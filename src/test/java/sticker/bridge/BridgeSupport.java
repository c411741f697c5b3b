package sticker.bridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import app.core.SdkCore;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stubserver.StickerServer;

/** Starts the SDK through StickerApi as app-1 with user u1, unless it runs signed in. */
public final class BridgeSupport {
    private BridgeSupport() {
    }

    public static void start() throws Exception {
        StickerServer.ensureStarted();
        if (SdkManager.getApiClient() == null || SdkCore.getNetwork().settings.openId == null) {
            StickerApi.init(RuntimeEnvironment.getApplication(), "app-1", "secret-1");
            StickerApi.authorize("app-1", "secret-1", null, "u1", "Ann", null, null);
        }
        await(() -> SdkCore.getNetwork().settings.openId != null);
    }

    /** Idles the main looper until the condition holds; fails after about 30 s (a busy machine). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** Where the store API's access token is kept. */
    public static SharedPreferences tokens() {
        return SdkManager.getContext().getSharedPreferences("accessToken", 0);
    }
}
