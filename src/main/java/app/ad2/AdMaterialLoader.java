/*
 * Fetches ad material for a slot with an HTTP GET that carries the slot's position id and the
 * device IMEI. It hands the response to an AdResponseHandler that reports to the caller's
 * callback. Exposure and click reporting do nothing here.
 */
package app.ad2;

import app.ad.provider.AdItem;
import app.ad.provider.AdProvider;
import app.sdk.base.api.entity.config.AdSlot;
import app.net.http.ExecutorType;
import app.net.http.HttpClient;
import app.sticker.core.exec.ExecutionContext;

import java.util.HashMap;

public class AdMaterialLoader extends AdProvider {

    @Override
    public void loadAd(AdSlot slot, AdProviderCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adPositionId", slot.positionId);
        // info is inherited from the AdProvider base class.
        params.put("imei", info.imei);
        HttpClient.get(
                "https://ads.sdk.example/adMaterialApi/getAdMaterial",
                params,
                new AdResponseHandler(this, ExecutionContext.ThreadMode.Current, callback),
                ExecutorType.DEFAULT);
    }

    @Override
    public void reportExposure(AdItem item) {
    }

    @Override
    public void reportClick(AdItem item) {
    }
}
