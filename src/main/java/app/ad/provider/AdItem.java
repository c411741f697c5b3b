package app.ad.provider;

/**
 * One loaded ad: its image, where a tap goes, and the page it may open in the app.
 */
public class AdItem {
    public final String imageUrl;
    public final String redirectUrl;
    public final String activityUrl;
    public final String title;

    public AdItem(String imageUrl, String redirectUrl, String activityUrl, String title) {
        this.imageUrl = imageUrl;
        this.redirectUrl = redirectUrl;
        this.activityUrl = activityUrl;
        this.title = title;
    }
}
