/*
 * Checks that ServerConfig builds release URLs from fixed hosts, and that in test mode it fetches
 * its hosts from the stub server, keeps them in the "server_config_file" preference store and
 * rebuilds URLs from that store after restoreConfig. The second test turns on AccountManager's
 * test flag and always turns it off in finally, so later tests again see the release hosts.
 */
package com.zenroro.club.sv.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenroro.club.sv.account.manager.AccountManager;
import com.zenroro.club.sv.common.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppServer;
import stubserver.Waits;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {

    @Test
    public void releaseUrlsAreBuiltFromTheHosts() {
        assertEquals("https://api.app.example/x", ServerConfig.getHttpsUrl("/x"));
        // Gift ids below 50000 resolve under images/gift, while 50000 itself already resolves
        // under images/imgift, so these two lines pin both sides of that boundary.
        assertEquals("https://api.app.example/images/gift/webp/49999.webp", ServerConfig.getGiftImageUrl(49999));
        assertEquals("https://api.app.example/images/imgift/webp/50000.webp", ServerConfig.getGiftImageUrl(50000));
        assertEquals("http://images.cdn.app.example/images/honor/vip/3.jpg", ServerConfig.getHonorImageUrl("vip", 3));
        assertEquals("http://upload.app.example/image/index", ServerConfig.getUploadImageUrl());
        assertEquals("https://api.app.example/live/room/msg", ServerConfig.getRoomMsgUrl());
    }

    @Test
    public void testEnvFetchesStoresAndRestoresTheConfig() throws Exception {
        AppServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        final PreferenceStore store = PreferenceStore.getInstance(context, "server_config_file");
        AccountManager.getInstance().setTestEnv(true);
        try {
            ServerConfig.fetchConfig();
            // fetchConfig returns before the reply is stored, so the test polls the store until
            // the room_msg key appears.
            Waits.until(() -> store.getAll().containsKey("room_msg"));
            assertEquals("https://api.t.app.example", store.get("https", ""));
            assertEquals("http://api.t.app.example/live/room/msg", ServerConfig.getRoomMsgUrl());

            // Overwriting the stored value and then restoring shows that URLs are rebuilt from the
            // store rather than from the fetched reply: the port 8080 written here reappears in
            // the room message URL.
            store.put("room_msg", "http://api.t.app.example:8080");
            ServerConfig.restoreConfig(context);
            assertEquals("http://api.t.app.example:8080/live/room/msg", ServerConfig.getRoomMsgUrl());
        } finally {
            AccountManager.getInstance().setTestEnv(false);
        }
    }
}
