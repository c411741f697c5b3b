/*
 * Holds the app's key and secret; AdSettings reads them to sign every request, and Session reports
 * the key.
 */
package app.base;

/**
 * The app's key and secret, given to initialize.
 */
public class AppCredentials {
    public final String appKey;
    public final String appSecret;

    public AppCredentials(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}
