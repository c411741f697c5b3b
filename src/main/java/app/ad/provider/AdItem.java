/*
 * Holds the two addresses of a loaded ad; the constructor takes four values and keeps two.
 */
package app.ad.provider;

/**
 * One loaded ad: its image and the page a tap opens in the app.
 */
public class AdItem {
    public final String imageUrl;
    public final String activityUrl;

    public AdItem(String imageUrl, String activityUrl, String deepLink, String title) {
        // The deep link and the title are read by nothing, so they are not kept.
        this.imageUrl = imageUrl;
        this.activityUrl = activityUrl;
    }
}
