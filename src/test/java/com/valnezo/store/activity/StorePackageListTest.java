package com.valnezo.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.core.SdkTestSupport;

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

@RunWith(RobolectricTestRunner.class)
public class StorePackageListTest {
    @Before
    public void setUp() throws Exception {
        StoreSupport.start();
    }

    DTStorePackageListActivity open() throws Exception {
        DTStorePackageListActivity activity = Robolectric.buildActivity(DTStorePackageListActivity.class).setup().get();
        SdkTestSupport.await(() -> activity.listView.getVisibility() == View.VISIBLE || activity.errorView.getVisibility() == View.VISIBLE);
        return activity;
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void keyboardOpensStoreListingCategoriesWithPackages() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DTStoreKeyboard keyboard = new DTStoreKeyboard(host);
        ((ViewGroup) ((ViewGroup) keyboard.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        assertEquals(DTStorePackageListActivity.class.getName(), next(host).getComponent().getClassName());

        DTStorePackageListActivity activity = open();
        assertEquals(Arrays.asList("#Preloads", "Smiles", "#Hot", "Cats", "Dogs"), StoreSupport.names(activity.listView));
        ListView list = activity.listView;
        list.performItemClick(null, 3, 3);
        EmojiPackage opened = (EmojiPackage) next(activity).getSerializableExtra("EmojiPackages");
        assertEquals("p-cats", opened.getGuid());
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoads() throws Exception {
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
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        SdkTestSupport.await(() -> activity.listView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertEquals(5, activity.listView.getCount());
    }

    @Test
    public void bannerShowsAndItsOpenIsReported() throws Exception {
        DTStorePackageListActivity activity = open();
        SdkTestSupport.await(() -> activity.bannerView.getVisibility() == View.VISIBLE);
        assertEquals("Smiles", activity.bannerView.getText().toString());
        activity.bannerView.performClick();
        assertEquals("p-smile", ((EmojiPackage) next(activity).getSerializableExtra("EmojiPackages")).getGuid());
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
    public void settingsListsDownloadsAndSortingReordersThem() throws Exception {
        StoreSupport.download(StoreSupport.pack("p-sort-a", false));
        StoreSupport.download(StoreSupport.pack("p-sort-b", false));
        DTStorePackageSettingActivity settings = Robolectric.buildActivity(DTStorePackageSettingActivity.class).setup().get();
        List<String> names = StoreSupport.names(settings.listView);
        assertTrue(names.indexOf("p-sort-a") + 1 == names.indexOf("p-sort-b"));

        settings.findViewById(R.id.store_sort).performClick();
        assertEquals(DTStorePackageSortingActivity.class.getName(), next(settings).getComponent().getClassName());
        DTStorePackageSortingActivity sorting = Robolectric.buildActivity(DTStorePackageSortingActivity.class).setup().get();
        ListView list = sorting.findViewById(R.id.store_list);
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
        for (String event : new String[] {"clickSettingButtonOnShopPage", "clickBackButtonOnShopPage", "clickSortOnMyEmojisPage",
                "clickBackOnMyEmojisPage"}) {
            SdkTestSupport.awaitEvent(event);
        }
    }
}
