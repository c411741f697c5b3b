/*
 * Groups credential holders under a class that cannot be instantiated; AppKeys carries an app id
 * and secret as final fields.
 */
package app.base;

/**
 * Credentials the SDK's parts are configured with.
 */
public final class AuthConfig {
    private AuthConfig() {
    }

    /**
     * The app id and secret given to init.
     */
    public static class AppKeys {
        public final String appId;
        public final String appSecret;

        public AppKeys(String appId, String appSecret) {
            this.appId = appId;
            this.appSecret = appSecret;
        }
    }
}
