/*
 * Brings the sticker SDK into a known state before each bridge test. It starts StickerServer, then
 * initialises and authorises through StickerApi as app-1 with user u1, but only when no API client
 * exists or the current openId is not u1's. It then waits until the SDK network settings carry
 * u1's openId, so callers start from an authorised session.
 */
package sticker.bridge;

import android.content.SharedPreferences;

import app.core.SdkCore;
import app.core.SdkTestSupport;

import org.robolectric.RuntimeEnvironment;

import stubserver.StickerServer;

/** Starts the SDK through StickerApi as app-1 with user u1, unless u1 is signed in. */
public final class BridgeSupport {
    /**
     * Only static helpers; no instances.
     */
    private BridgeSupport() {
    }

    public static void start() throws Exception {
        StickerServer.ensureStarted();
        String openId = SdkTestSupport.u1OpenId();
        // Skips the new init when the process already has a client signed in as u1, so repeated
        // calls from many tests reuse one session.
        if (SdkManager.getApiClient() == null || !openId.equals(SdkCore.getNetwork().settings.openId)) {
            StickerApi.init(RuntimeEnvironment.getApplication(), "app-1", "secret-1");
            StickerApi.authorize("app-1", "secret-1", null, "u1", "Ann", null, null);
        }
        // Authorisation ends asynchronously, so this waits until the settings hold u1's openId,
        // however the check above went.
        SdkTestSupport.await(() -> openId.equals(SdkCore.getNetwork().settings.openId));
    }

    /** Where the store API's access token is kept. */
    public static SharedPreferences tokens() {
        // Mode 0 is Context.MODE_PRIVATE. Tests clear this file to make the next store call fetch
        // a new token.
        return SdkManager.getContext().getSharedPreferences("accessToken", 0);
    }
}
