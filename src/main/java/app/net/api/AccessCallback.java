/*
 * Callback through which BaseApiClient.enqueue delivers a Cacheable token, or a failure code and
 * message.
 */
package app.net.api;

/**
 * Gets the access token a request is signed with, or why there is none.
 */
public interface AccessCallback {
    void onSuccess(Cacheable token);

    void onFailure(int code, String message);
}
