/*
 * Checks startup and user switching. It covers the native library flag, the fetched remote config
 * and its 300_000 lifetime, and an open id that changes for another user, is saved to preferences
 * and returns when u1 signs in again. It also checks that a config saved as text is applied by
 * initConfig. It ends with u1 signed in and the fetched config restored, so later tests see the
 * state SdkTestSupport.start sets up.
 */
package app.core;

import static org.junit.Assert.*;

import android.content.Context;

import app.core.setup.SdkHelper;
import app.util.Preferences;

import java.lang.reflect.Field;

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
        app.net.model.RemoteConfig fetched = PromotionApi.getConfig();
        assertEquals(300_000, fetched.cacheLifetime);
        String openId = SdkCore.INSTANCE.network.settings.openId;
        // The new open id arrives asynchronously, so the test polls until it differs from u1's.
        SdkFacade.setUser("u2", "Bo", null, null, null, null, null);
        SdkTestSupport.await(() -> !openId.equals(SdkCore.INSTANCE.network.settings.openId));
        // kept with the context of the first start, which an earlier test may have made
        Field helper = SdkCore.class.getDeclaredField("sdkHelper");
        Field context = SdkHelper.class.getDeclaredField("context");
        helper.setAccessible(true);
        context.setAccessible(true);
        assertEquals(SdkCore.INSTANCE.network.settings.openId, Preferences.get((Context) context.get(
                helper.get(SdkCore.INSTANCE))).getString(Preferences.Key.OPEN_ID, null));
        assertEquals("u2", SdkCore.getUserId());
        SdkFacade.setUser("u1", "Ann", null, "imei-1", null, null, null);
        // Signing u1 back in must give the same open id captured earlier, so the server maps users
        // to stable ids.
        SdkTestSupport.await(() -> openId.equals(SdkCore.INSTANCE.network.settings.openId));
        SdkTestSupport.awaitEvent("deviceInfo");
        SdkTestSupport.awaitEvent("developerSetUser");
        SdkTestSupport.awaitEvent("userSync");

        // a saved config is applied before any fetch
        PromotionApi.config = null;
        Preferences.get(ctx).putString(Preferences.Key.CONFIG_TEXT, "{\"cache_lifetime\":1234}");
        PromotionApi.initConfig(ctx, "app-1", "secret-1");
        boolean[] done = {false};
        // Handler messages run in posting order, so once this no-op has run, the work initConfig
        // queued before it on the worker handler has finished.
        app.sdk.base.thread.Scheduler.workerHandler.post(() -> done[0] = true);
        SdkTestSupport.await(() -> done[0]);
        assertEquals(1234, PromotionApi.getConfig().cacheLifetime);
        // Puts back the fetched config so tests running later in this JVM are not left with the
        // 1234 lifetime.
        PromotionApi.config = fetched;
    }
}
