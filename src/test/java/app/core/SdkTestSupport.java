package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.RuntimeEnvironment;

import stubserver.StickerServer;

/** Starts the SDK once per test JVM against the stub server, logged in as user u1. */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    public static void start() throws Exception {
        StickerServer.ensureStarted();
        if (SdkCore.INSTANCE.network == null) {
            SdkFacade.initialize(RuntimeEnvironment.getApplication(), "app-1", "secret-1");
            SdkFacade.setUser("u1", "Ann", null, "imei-1", null, null, null);
        }
        await(() -> SdkCore.INSTANCE.network.settings.openId != null);
    }

    /** Idles the main looper until the condition holds; fails after about 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** The events named so the stub server got, as it recorded them. */
    public static JSONArray events(String name) throws Exception {
        try (InputStream in = new URL("https://apis.sdk.example/event/list?event=" + name).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
        }
    }

    public static void awaitEvent(String name) throws Exception {
        await(() -> events(name).length() > 0);
    }
}
