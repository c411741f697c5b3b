/*
 * Checks under Robolectric that AdMaterialLoader returns an item for a known position and "400"
 * for an unknown one. It then checks that SdkCore reports the exposure, attaches nothing for a
 * deep link on an empty item, and opens a WebOverlay and reports a click for the real item.
 */
package app.ad2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.ad.provider.AdItem;
import app.core.SdkCore;
import app.core.SdkTestSupport;
import app.core.view.overlay.WebOverlay;
import app.sdk.base.api.entity.config.AdSlot;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sticker.sdk.ad.data.entity.config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AdMaterialLoaderTest {

    @Test
    public void loadsAdsAndReportsExposureClickAndDeepLink() throws Exception {
        SdkTestSupport.start();
        SdkTestSupport.Rec got = new SdkTestSupport.Rec();
        AdSlot slot = new AdSlot(new JSONObject("{\"position_id\":\"pos-quarter_search\"}"));
        AdMaterialLoader loader = new AdMaterialLoader();
        loader.info.imei = "d1";
        loader.loadAd(slot, got);
        // Waiting for each result before the next load keeps index 0 as the item and index 1 as
        // the refusal.
        got.await(1);
        loader.loadAd(new AdSlot(new JSONObject("{\"position_id\":\"none\"}")), got);
        got.await(2);
        AdItem item = (AdItem) got.get(0);
        // The image address is expected to be built from the slot's position id.
        assertEquals("https://ads.sdk.example/adimg/pos-quarter_search.png", item.imageUrl);
        assertEquals("400", got.get(1));
        SdkCore.reportAdExposure(AdConfig.AdEventType.QUARTER_SEARCH, slot, item);
        SdkTestSupport.awaitEvent("adExposure");
        Activity activity = Robolectric.setupActivity(Activity.class);
        // An item with no fields attaches no view to the activity.
        SdkCore.openDeepLink(activity, AdConfig.AdEventType.STORE_OPEN, slot, new AdItem(null, null, null, null));
        assertEquals(null, SdkCore.getViewForActivity(activity));
        SdkCore.openDeepLink(activity, AdConfig.AdEventType.STORE_OPEN, slot, item);
        // The overlay's address is also built from the position id.
        assertEquals("https://ads.sdk.example/go/pos-quarter_search", ((WebOverlay) SdkCore.getViewForActivity(activity)).url);
        SdkTestSupport.awaitEvent("adClick");
    }
}
