/*
 * Holds a parsed access token string with its expiry value, both fixed at construction.
 */
package app.emoticon.model;

public class AccessToken {
    public final String token;
    public final long expiresIn;

    public AccessToken(String token, long expiresIn) {
        this.token = token;
        this.expiresIn = expiresIn;
    }
}
