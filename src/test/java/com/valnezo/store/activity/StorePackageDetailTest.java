/*
 * Covers package detail: it shows the grid and the author, opens the author page, the service page
 * and back, recovers from a failed load by tapping the error view, shows download progress, and
 * restores the button after a failed download. Each scenario waits for the server events it
 * causes.
 */
package com.valnezo.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import app.base.Session;
import app.core.SdkTestSupport;

import com.huiyan.chat.R;
import com.melink.bqmmsdk.bean.EmojiPackage;
import com.melink.bqmmsdk.data.EmojiDatabase;
import com.melink.bqmmsdk.download.DownloadManager;
import com.melink.bqmmsdk.download.status.DownloadListener;
import com.melink.bqmmsdk.download.status.DownloadTask;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sticker.bridge.BridgeSupport;

@RunWith(RobolectricTestRunner.class)
public class StorePackageDetailTest {
    @Before
    public void setUp() throws Exception {
        StoreSupport.start();
    }

    /**
     * Returns once either the grid has an adapter or the error view is visible, so callers can
     * assert on either outcome.
     */
    static DTStorePackageDetailActivity open(String guid) throws Exception {
        EmojiPackage pack = new EmojiPackage();
        pack.setGuid(guid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DTStorePackageDetailActivity.class).putExtra("EmojiPackages", pack);
        DTStorePackageDetailActivity activity = Robolectric.buildActivity(DTStorePackageDetailActivity.class, intent).setup().get();
        SdkTestSupport.await(() -> activity.grid.getAdapter() != null || activity.errorView.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void detailShowsEmojisAndAuthorAndOpensAuthorAndServicePages() throws Exception {
        DTStorePackageDetailActivity activity = open("p-smile");
        assertEquals(3, activity.grid.getAdapter().getCount());
        assertEquals("Mia", activity.authorView.name.getText().toString());
        // Waits for the server to record the success event the load reports.
        SdkTestSupport.awaitEvent("loadPackageDetailPageSuccess");

        activity.authorView.authorEntry.performClick();
        Intent author = shadowOf(activity).getNextStartedActivity();
        // The author entry passes the author's guid, "a-Mia", to the homepage activity.
        assertEquals("a-Mia", author.getStringExtra("author_guid"));
        DTStoreAuthorHomepageActivity page = Robolectric.buildActivity(DTStoreAuthorHomepageActivity.class, author).setup().get();
        SdkTestSupport.await(() -> page.adapter.getCount() > 0);
        // The author page lists this author's packages by name.
        assertEquals(Arrays.asList("Smiles", "Cats"), StoreSupport.names(page.findViewById(R.id.store_list)));

        activity.findViewById(R.id.store_service).performClick();
        assertEquals(DTStoreServiceDeclarationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.store_back).performClick();
        assertTrue(activity.isFinishing());
        SdkTestSupport.awaitEvent("clickBackOnPackageDetailPage");
    }

    @Test
    public void loadFailureShowsErrorAndTapReloads() throws Exception {
        // A fake token that never expires makes the load fail. The finally block clears it so the
        // retry, and any later test, gets a real token.
        BridgeSupport.tokens().edit().putString("token", "forged").putLong("expiretime", Long.MAX_VALUE).commit();
        DTStorePackageDetailActivity activity;
        try {
            activity = open("p-smile");
        } finally {
            BridgeSupport.tokens().edit().clear().commit();
        }
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        SdkTestSupport.awaitEvent("loadPackageDetailPageFail");
        // Tapping the error view reloads; with the token cleared, this load succeeds.
        activity.errorView.performClick();
        SdkTestSupport.await(() -> activity.grid.getAdapter() != null);
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertEquals(3, activity.emojis.size());
    }

    @Test
    public void downloadShowsProgressEndsDownloadedAndJoinsMyEmojis() throws Exception {
        DTStorePackageDetailActivity activity = open("p-dogs");
        // A Vector, because state changes may arrive off the test thread. Each change records the
        // button's text, with "(off)" when it is disabled.
        List<String> shown = new Vector<>();
        DownloadManager.getInstance().addListener(new DownloadListener() {
            @Override
            public void onStateChanged(DownloadTask task) {
                shown.add(activity.downloadButton.getText() + (activity.downloadButton.isEnabled() ? "" : " (off)"));
            }
        });
        activity.downloadButton.performClick();
        assertFalse(activity.downloadButton.isEnabled());
        SdkTestSupport.await(() -> shown.size() == 3);
        // Three state changes: 50 %, 100 %, then downloaded. The button stays disabled through all
        // of them.
        assertEquals(Arrays.asList("下载中 50% (off)", "下载中 100% (off)", "已下载 (off)"), shown);
        // The downloaded package leaves two files in its folder under emojis.
        assertEquals(2, new File(Session.getContext().getFilesDir(), "emojis/p-dogs").list().length);
        SdkTestSupport.awaitEvent("downloadPackageOnPackageDetailPage");
        // The settings page built afterwards lists the new package, so a download joins My Emojis.
        DTStorePackageSettingActivity settings = Robolectric.buildActivity(DTStorePackageSettingActivity.class).setup().get();
        assertTrue(StoreSupport.names(settings.listView).contains("Dogs"));
    }

    @Test
    public void downloadStatesAndFailureRestoresTheButton() throws Exception {
        // download() reports each state with a count. A failing package stops after its first file
        // and is not marked downloaded.
        assertEquals(Arrays.asList("DOWNLOADING 1/2", "DOWNLOADING 2/2", "DONE 2/2"),
                StoreSupport.download(StoreSupport.pack("p-states-ok", false)));
        assertEquals(Arrays.asList("DOWNLOADING 1/2", "FAIL 1/2"), StoreSupport.download(StoreSupport.pack("p-states-bad", true)));
        assertFalse(EmojiDatabase.getInstance().isDownloaded("p-states-bad"));

        DTStorePackageDetailActivity activity = open("p-smile");
        // The button is disabled by hand here, so the next steps show which downloads touch it.
        activity.downloadButton.setEnabled(false);
        // Another package's download leaves this page's button alone.
        StoreSupport.download(StoreSupport.pack("p-other", false));
        assertFalse(activity.downloadButton.isEnabled());
        // A failed download of the shown package re-enables the button and restores its initial
        // label.
        StoreSupport.download(StoreSupport.pack("p-smile", true));
        assertTrue(activity.downloadButton.isEnabled());
        assertEquals("下载", activity.downloadButton.getText().toString());
        assertFalse(EmojiDatabase.getInstance().isDownloaded("p-smile"));
        // With no active network, the click shows a toast and leaves the button enabled.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.downloadButton.performClick();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.downloadButton.isEnabled());
    }
}
