package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void initializeAndSetUserLoadConfigLogInAndReport() throws Exception {
        SdkTestSupport.start();
        Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(SdkCore.INSTANCE.nativeLoaded);
        SdkTestSupport.await(() -> PromotionApi.configReady);
        assertEquals(300_000, PromotionApi.getConfig().cacheLifetime);
        assertTrue(Preferences.get(ctx).getString(Preferences.Key.CONFIG_TEXT, "").contains("\"plugin_enabled\":true"));
        assertEquals(SdkCore.INSTANCE.network.settings.openId, Preferences.get(ctx).getString(Preferences.Key.OPEN_ID, null));
        assertEquals("u1", SdkCore.getUserId());
        SdkTestSupport.awaitEvent("deviceInfo");
        SdkTestSupport.awaitEvent("developerSetUser");
        SdkTestSupport.awaitEvent("userSync");

        // a saved config is applied before any fetch; a corrupt one is ignored
        PromotionApi.config = null;
        Preferences.get(ctx).putString(Preferences.Key.CONFIG_TEXT, "{\"cache_lifetime\":1234}");
        PromotionApi.initConfig(ctx, "app-1", "secret-1");
        boolean[] done = {false};
        app.sdk.base.thread.Scheduler.workerHandler.post(() -> done[0] = true);
        SdkTestSupport.await(() -> done[0]);
        assertEquals(1234, PromotionApi.getConfig().cacheLifetime);
        PromotionApi.config = null;
        Preferences.get(ctx).putString(Preferences.Key.CONFIG_TEXT, "{broken");
        PromotionApi.initConfig(ctx, "app-1", "secret-1");
        done[0] = false;
        app.sdk.base.thread.Scheduler.workerHandler.post(() -> done[0] = true);
        SdkTestSupport.await(() -> done[0]);
        assertEquals(null, PromotionApi.getConfig());
    }
}
