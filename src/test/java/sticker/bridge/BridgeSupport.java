package sticker.bridge;

import android.content.SharedPreferences;

import app.core.SdkCore;
import app.core.SdkTestSupport;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;

import stubserver.StickerServer;

/** Starts the SDK through StickerApi once per test JVM, as app-1 with user u1. */
public final class BridgeSupport {
    private BridgeSupport() {
    }

    public static void start() throws Exception {
        StickerServer.ensureStarted();
        if (SdkManager.getApiClient() == null) {
            StickerApi.init(RuntimeEnvironment.getApplication(), "app-1", "secret-1");
            StickerApi.authorize("app-1", "secret-1", null, "u1", "Ann", null, null);
        }
        SdkTestSupport.await(() -> SdkCore.getNetwork().settings.openId != null);
    }

    /** Where the store API's access token is kept. */
    public static SharedPreferences tokens() {
        return SdkManager.getContext().getSharedPreferences("accessToken", 0);
    }

    /** The events of that name the stub server got. */
    static JSONArray events(String name) throws Exception {
        try (InputStream in = new URL("https://apis.sdk.example/event/list?event=" + name).openStream()) {
            return new org.json.JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
        }
    }
}
