/*
 * Receives the outcome of AdDispatcher.requestAd: the ad with its slot, or a status code and
 * message.
 */
package app.ad;

import app.ad.provider.AdItem;
import app.sdk.base.api.entity.config.AdSlot;

/**
 * Receives the ad loaded for a slot, or why none was.
 */
public interface AdLoadCallback {
    void onSuccess(AdItem item, AdSlot slot);

    void onFailure(int code, String message);
}
