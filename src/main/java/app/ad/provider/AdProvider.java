/*
 * Defines a source of ads. It loads an ad for a slot through a callback that gets either the item
 * or a code and message, and it takes exposure and click reports. Each provider owns one
 * DeviceInfo.
 */
package app.ad.provider;

import app.base.DeviceInfo;
import app.sdk.base.api.entity.config.AdSlot;

/**
 * A source of ads for a slot, told of their exposures and clicks.
 */
public abstract class AdProvider {

    public interface AdProviderCallback {
        void onAdLoaded(AdItem item);

        void onFailure(int code, String message);
    }

    /**
     * The device the ads are for.
     */
    public final DeviceInfo info = new DeviceInfo();

    public abstract void loadAd(AdSlot slot, AdProviderCallback callback);

    public abstract void reportExposure(AdItem item);

    public abstract void reportClick(AdItem item);
}
