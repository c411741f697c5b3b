/*
 * Holds only the AdEventType enum, and the private constructor stops the outer class from being
 * instantiated. A value names the place an ad is for, as AdOverlayView passes on to SdkCore.
 */
package sticker.sdk.ad.data.entity.config;

/**
 * The places in the SDK that may show an ad.
 */
public final class AdConfig {

    private AdConfig() {
    }

    public enum AdEventType {
        QUARTER_TRENDING,
        QUARTER_SEARCH,
        OVERLAY_TRENDING_LIST,
        OVERLAY_SEARCH_LIST,
        KEYBOARD_TAB_COLLECTION,
        STORE_BANNER,
        STORE_OPEN
    }
}
