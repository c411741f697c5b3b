/*
 * Routes an ad request in two hops. A GET to the slot endpoint picks the slot for an event, then
 * the provider built here loads the ad for that slot, and every failure on either hop ends in the
 * same AdLoadCallback. Exposures and clicks go first to the provider, then as events to the
 * network given at construction, with the slot's position id and the ad's image. The device id set
 * through updateDeviceId goes into the provider's DeviceInfo.
 */
package app.ad;

import android.content.Context;
import android.os.Build;

import app.ad.provider.AdItem;
import app.ad.provider.AdProvider;
import app.ad2.AdMaterialLoader;
import app.core.SdkCore;
import app.net.AdSettings;
import app.net.ResponseParser;
import app.sdk.base.api.entity.config.AdSlot;
import app.sticker.core.exec.ExecutionContext;
import app.sticker.core.remote.request.JsonRequest;

import java.util.HashMap;

import org.json.JSONObject;

import sticker.sdk.ad.data.entity.config.AdConfig;

/**
 * Finds the slot of an ad place, loads its ad from the provider, and reports exposures and clicks.
 */
public class AdDispatcher {
    private final AdSettings network;
    /**
     * Each dispatcher builds its own provider, so device ids and reports stay with that instance.
     */
    private final AdProvider provider = new AdMaterialLoader();

    public AdDispatcher(AdSettings network) {
        this.network = network;
    }

    public void updateDeviceId(String id) {
        provider.info.imei = id;
    }

    /**
     * Reports the device's model, system and app once the network exists.
     */
    public static void reportDeviceInfo(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("model", Build.MODEL);
        // No separator is added, so release "13" gives "Android13".
        params.put("os", "Android" + Build.VERSION.RELEASE);
        params.put("package_name", context.getPackageName());
        // Goes through SdkCore's network rather than an instance's, which is why this method can
        // be static.
        SdkCore.getNetwork().track("deviceInfo", null, params);
    }

    public void requestAd(AdConfig.AdEventType event, AdLoadCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("event", event.name());
        network.get("/ad/slot", params, new JsonRequest.JsonCallback<String>(ExecutionContext.ThreadMode.Current) {
            @Override
            protected void onSuccess(String data) {
                AdSlot slot = new ResponseParser<>(data, (json, key) -> {
                    JSONObject item = json.optJSONObject(key);
                    return item != null ? new AdSlot(item) : null;
                }).parse();
                // Any reply the parser cannot turn into a slot ends here as code 404, and the
                // provider is never asked.
                if (slot == null) {
                    callback.onFailure(404, "No ad slot for " + event);
                    return;
                }
                provider.loadAd(slot, new AdProvider.AdProviderCallback() {
                    @Override
                    public void onAdLoaded(AdItem item) {
                        // The slot goes back with the item so the caller can pass both to
                        // recordExposure and recordClick.
                        callback.onSuccess(item, slot);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        callback.onFailure(code, message);
                    }
                });
            }

            @Override
            public void onFailure(int status, String message) {
                callback.onFailure(status, message);
            }
        });
    }

    public void recordExposure(AdConfig.AdEventType event, AdSlot slot, AdItem item) {
        provider.reportExposure(item);
        network.track("adExposure", event.name(), report(slot, item));
    }

    public void recordClick(AdConfig.AdEventType event, AdSlot slot, AdItem item) {
        provider.reportClick(item);
        network.track("adClick", event.name(), report(slot, item));
    }

    /**
     * Either argument may be null; its key is then kept with a null value.
     */
    private static HashMap<String, Object> report(AdSlot slot, AdItem item) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("position_id", slot != null ? slot.positionId : null);
        params.put("image", item != null ? item.imageUrl : null);
        return params;
    }
}
