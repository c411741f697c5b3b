/*
 * Opens the store package list directly or through the keyboard's store button. It checks the
 * category listing, retry after a failed load, the recommended banner, the store-open ad overlay
 * and its web page, the config-driven store page that replaces it, the banner ad, the settings and
 * sorting pages, and the events that back and click actions report. Ad checks count server events
 * against a baseline taken before the action.
 */
package com.valnezo.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.core.SdkCore;
import app.core.SdkTestSupport;
import app.core.view.overlay.WebOverlay;

import com.huiyan.chat.R;
import com.melink.bqmmsdk.bean.EmojiPackage;
import com.melink.bqmmsdk.data.EmojiDatabase;
import com.valnezo.store.widget.DTStoreKeyboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sticker.bridge.BridgeSupport;
import sticker.sdk.core.view.overlay.AdOverlayView;

@RunWith(RobolectricTestRunner.class)
public class StorePackageListTest {
    @Before
    public void setUp() throws Exception {
        StoreSupport.start();
    }

    DTStorePackageListActivity open() throws Exception {
        return open(null);
    }

    /**
     * A null intent gives the default launch. The wait accepts either the list or the error view,
     * so failure cases can be checked too.
     */
    DTStorePackageListActivity open(Intent intent) throws Exception {
        DTStorePackageListActivity activity = Robolectric.buildActivity(DTStorePackageListActivity.class, intent).setup().get();
        SdkTestSupport.await(() -> activity.listView.getVisibility() == View.VISIBLE || activity.errorView.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Pops the next intent the activity started, so each call sees a later one or null.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the list as the keyboard's store button does. */
    DTStorePackageListActivity openFromKeyboard() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DTStoreKeyboard keyboard = new DTStoreKeyboard(host);
        ((ViewGroup) ((ViewGroup) keyboard.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        Intent intent = next(host);
        assertEquals(DTStorePackageListActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** How many events of that name the stub server got for that ad place. */
    static int adEvents(String name, String type) throws Exception {
        JSONArray events = SdkTestSupport.events(name);
        int n = 0;
        for (int i = 0; i < events.length(); i++) {
            // optString gives an empty string when an event has no type, so such events are not
            // counted.
            n += type.equals(events.getJSONObject(i).optString("type")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void keyboardOpensStoreListingCategoriesWithPackages() throws Exception {
        DTStorePackageListActivity activity = openFromKeyboard();
        // Rows mix category headers, written with "#", and package names. Position 3 is "Cats",
        // which opens "p-cats".
        assertEquals(Arrays.asList("#Preloads", "Smiles", "#Hot", "Cats", "Dogs"), StoreSupport.names(activity.listView));
        ListView list = activity.listView;
        list.performItemClick(null, 3, 3);
        EmojiPackage opened = (EmojiPackage) next(activity).getSerializableExtra("EmojiPackages");
        assertEquals("p-cats", opened.getGuid());
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoads() throws Exception {
        // Same fake-token setup as the detail test: the load fails, and the finally block lets the
        // retry succeed.
        BridgeSupport.tokens().edit().putString("token", "forged").putLong("expiretime", Long.MAX_VALUE).commit();
        DTStorePackageListActivity activity;
        try {
            activity = open();
        } finally {
            BridgeSupport.tokens().edit().clear().commit();
        }
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals(View.GONE, activity.listView.getVisibility());
        activity.errorView.performClick();
        // The loading layout shows right after the tap, before the reload answers.
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        SdkTestSupport.await(() -> activity.listView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.errorView.getVisibility());
        // Five rows, as in the keyboard listing: two headers and three packages.
        assertEquals(5, activity.listView.getCount());
    }

    @Test
    public void bannerShowsAndItsOpenIsReported() throws Exception {
        DTStorePackageListActivity activity = open();
        SdkTestSupport.await(() -> activity.bannerView.getVisibility() == View.VISIBLE);
        assertEquals("Smiles", activity.bannerView.getText().toString());
        activity.bannerView.performClick();
        assertEquals("p-smile", ((EmojiPackage) next(activity).getSerializableExtra("EmojiPackages")).getGuid());
        // Looks for the first adlog whose params contain action open_suc and checks that it names
        // the recommended banner. Until such a log exists, the poll returns false.
        SdkTestSupport.await(() -> {
            JSONArray logs = SdkTestSupport.events("adlog");
            for (int i = 0; i < logs.length(); i++) {
                if (logs.getJSONObject(i).getJSONObject("params").toString().contains("\"action\":\"open_suc\"")) {
                    return logs.getJSONObject(i).getJSONObject("params").getString("promotion_id").equals("b-recommend$preloads");
                }
            }
            return false;
        });
    }

    @Test
    public void storeOpensWithItsAdWhoseTapOpensItsPage() throws Exception {
        // The count is taken before opening, so events already on the server cannot satisfy the
        // wait.
        int shown = adEvents("adExposure", "STORE_OPEN");
        DTStorePackageListActivity activity = openFromKeyboard();
        SdkTestSupport.await(() -> SdkCore.getViewForActivity(activity) instanceof AdOverlayView);
        SdkTestSupport.await(() -> adEvents("adExposure", "STORE_OPEN") > shown);
        int clicks = adEvents("adClick", "STORE_OPEN");
        AdOverlayView ad = (AdOverlayView) SdkCore.getViewForActivity(activity);
        // Tapping the ad replaces it with a web overlay on the ad's target address. The click
        // event is then waited for against its own baseline.
        ad.view.performClick();
        WebOverlay page = (WebOverlay) SdkCore.getViewForActivity(activity);
        assertEquals("https://ads.sdk.example/go/pos-store_open", page.url);
        SdkTestSupport.await(() -> adEvents("adClick", "STORE_OPEN") > clicks);
        page.closeButton.performClick();
        ad.view.closeButton.performClick();
        // Closing the page and then the ad leaves no overlay, detaches the ad view, and keeps the
        // store activity open.
        assertTrue(SdkCore.getViewForActivity(activity) == null && ad.view.getParent() == null && !activity.isFinishing());
    }

    @Test
    public void storePageOfTheAppOpensInsteadOfTheAd() throws Exception {
        // With this app key's config, a store page is shown instead of the ad. The finally block
        // fetches app-1's config again so later tests get the default.
        SdkTestSupport.fetchConfig("example-app");
        try {
            DTStorePackageListActivity activity = openFromKeyboard();
            SdkTestSupport.await(() -> SdkCore.getViewForActivity(activity) != null);
            assertEquals("https://media.sdk.example/store-page-1", ((WebOverlay) SdkCore.getViewForActivity(activity)).url);
            SdkTestSupport.await(() -> SdkTestSupport.events("adlog").toString().contains("\"promotion_id\":\"store-page-1\""));
        } finally {
            SdkTestSupport.fetchConfig("app-1");
        }
    }

    @Test
    public void storeBannerAdShowsIsReportedAndATapOpensItsPage() throws Exception {
        int shown = adEvents("adExposure", "STORE_BANNER");
        DTStorePackageListActivity activity = openFromKeyboard();
        // The banner ad counts as shown only when it is both visible and has an image.
        SdkTestSupport.await(() -> activity.bannerAdView.getVisibility() == View.VISIBLE && activity.bannerAdView.getDrawable() != null);
        SdkTestSupport.await(() -> adEvents("adExposure", "STORE_BANNER") > shown);
        int clicks = adEvents("adClick", "STORE_BANNER");
        activity.bannerAdView.performClick();
        assertEquals("https://ads.sdk.example/go/pos-store_banner", ((WebOverlay) SdkCore.getViewForActivity(activity)).url);
        SdkTestSupport.await(() -> adEvents("adClick", "STORE_BANNER") > clicks);
    }

    @Test
    public void settingsListsDownloadsAndSortingReordersThem() throws Exception {
        StoreSupport.download(StoreSupport.pack("p-sort-a", false));
        StoreSupport.download(StoreSupport.pack("p-sort-b", false));
        DTStorePackageSettingActivity settings = Robolectric.buildActivity(DTStorePackageSettingActivity.class).setup().get();
        List<String> names = StoreSupport.names(settings.listView);
        // Downloaded one after the other, the two packages appear as adjacent rows in the settings
        // list.
        assertTrue(names.indexOf("p-sort-a") + 1 == names.indexOf("p-sort-b"));

        settings.findViewById(R.id.store_sort).performClick();
        assertEquals(DTStorePackageSortingActivity.class.getName(), next(settings).getComponent().getClassName());
        DTStorePackageSortingActivity sorting = Robolectric.buildActivity(DTStorePackageSortingActivity.class).setup().get();
        ListView list = sorting.findViewById(R.id.store_list);
        // The sorting list is assumed to use the settings list's order. Clicking the up control on
        // p-sort-b's row moves it directly before p-sort-a in the database's downloaded order.
        list.getAdapter().getView(names.indexOf("p-sort-b"), null, list).findViewById(R.id.store_row_up).performClick();
        List<String> order = new ArrayList<>();
        EmojiDatabase.getInstance().getDownloadedPackages().forEach(p -> order.add(p.getGuid()));
        assertEquals(order.indexOf("p-sort-a") - 1, order.indexOf("p-sort-b"));
    }

    @Test
    public void backAndClicksReportTheirEvents() throws Exception {
        DTStorePackageListActivity activity = open();
        activity.findViewById(R.id.store_settings).performClick();
        assertEquals(DTStorePackageSettingActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.store_back).performClick();
        assertTrue(activity.isFinishing());
        DTStorePackageSettingActivity settings = Robolectric.buildActivity(DTStorePackageSettingActivity.class).setup().get();
        settings.findViewById(R.id.store_sort).performClick();
        settings.findViewById(R.id.store_back).performClick();
        assertTrue(settings.isFinishing());
        // Each of the four clicks above must reach the server as its own event.
        for (String event : new String[] {"clickSettingButtonOnShopPage", "clickBackButtonOnShopPage", "clickSortOnMyEmojisPage",
                "clickBackOnMyEmojisPage"}) {
            SdkTestSupport.awaitEvent(event);
        }
    }
}
