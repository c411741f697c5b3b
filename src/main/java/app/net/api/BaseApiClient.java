/*
 * Template for store API calls. get and post both go through send, which first asks the subclass's
 * enqueue for a token, then lets buildParams turn that token and a copy of the caller's parameters
 * into the final query. It then fires the request through HttpClient.send against getBaseUrl.
 * Token failures and buildParams exceptions both reach callFailure, so no request is sent when
 * either step fails.
 */
package app.net.api;

import app.net.http.HttpClient;
import app.sticker.core.remote.request.JsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends store API requests once an access token is at hand, with the parameters buildParams makes
 * from it.
 */
public abstract class BaseApiClient {

    public abstract void enqueue(AccessCallback callback);

    public abstract Map<String, String> buildParams(String path, Cacheable token, Map<String, String> params)
            throws Exception;

    public abstract String getBaseUrl();

    public void get(String path, Map<String, String> params, JsonRequest.JsonCallback callback) {
        send("GET", path, params, null, callback);
    }

    /**
     * The parameters go in the query, the body (may be null) as JSON.
     */
    public void post(String path, Map<String, String> params, byte[] body, JsonRequest.JsonCallback callback) {
        send("POST", path, params, body, callback);
    }

    private void send(final String method, final String path, final Map<String, String> params,
                      final byte[] body, final JsonRequest.JsonCallback callback) {
        enqueue(new AccessCallback() {
            @Override
            public void onSuccess(Cacheable token) {
                String query;
                try {
                    // Parameters are copied before buildParams sees them, so the caller's map is
                    // not handed over. The encoding uses nulls=true, so null values go out as the
                    // literal "null".
                    query = HttpClient.encode(buildParams(path, token,
                            params != null ? new HashMap<>(params) : null), true);
                } catch (Exception e) {
                    // A buildParams exception maps to status 500, with the exception's text as the
                    // message.
                    callback.callFailure(500, String.valueOf(e));
                    return;
                }
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // The query is always appended after a '?', even when it is empty, and the JSON
                // content type is set for GET as well.
                HttpClient.send(method, getBaseUrl() + path + "?" + query, headers, body, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.callFailure(code, message);
            }
        });
    }
}
