/*
 * Runs HTTP requests with HttpURLConnection on a fixed pool of four threads. get and post encode
 * their parameters and hand off to send, which writes the headers and an optional body, reads the
 * whole response, and reports it on the pool thread. A 2xx status goes to callSuccess; any other
 * status goes to callFailure with the response text, and a thrown exception goes to callFailure
 * with -1. encode builds the form-encoded strings used both here and by BaseApiClient.
 */
package app.net.http;

import app.sticker.core.remote.request.JsonRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain HTTP(S) requests on a pool; the body of a 2xx answer goes to callSuccess as a String,
 * anything else to callFailure.
 */
public final class HttpClient {

    /**
     * Four worker threads are shared by every request; further concurrent requests wait in the
     * pool's queue.
     */
    private static final ExecutorService pool = Executors.newFixedThreadPool(4);

    private HttpClient() {
    }

    public static void get(String url, Map<String, String> params, JsonRequest.JsonCallback callback,
                           ExecutorType type) {
        String query = encode(params);
        // Joins with '&' when the url already has a query and with '?' otherwise, and leaves the
        // url unchanged when nothing was encoded. For example, url "/a?x=1" with {y:"2"} gives
        // "/a?x=1&y=2".
        send("GET", query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, null,
                callback);
    }

    public static void post(String url, Map<String, String> params, JsonRequest.JsonCallback callback,
                            ExecutorType type) {
        // Sends the parameters as the request body, with null values written as "null"; no
        // Content-Type header is set here.
        send("POST", url, null, encode(params, true).getBytes(), callback);
    }

    /**
     * Sends body as is, with headers, to url; used by AdSettings.
     */
    public static void send(final String method, final String url, final Map<String, String> headers,
                            final byte[] body, final JsonRequest.JsonCallback callback) {
        // Callbacks run on the pool thread, not on the caller's thread.
        pool.execute(() -> {
            int status;
            String text;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(10_000);
                c.setReadTimeout(20_000);
                c.setRequestMethod(method);
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        if (h.getValue() != null) {
                            c.setRequestProperty(h.getKey(), h.getValue());
                        }
                    }
                }
                if (body != null) {
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body);
                    }
                }
                status = c.getResponseCode();
                // Statuses of 400 and up are read from the error stream, which may be null; the
                // text is then empty.
                InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] chunk = new byte[8192];
                    // Reads in 8 KB chunks until read returns no bytes or -1 at the end of the
                    // stream.
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        buffer.write(chunk, 0, n);
                    }
                    in.close();
                }
                text = buffer.toString("UTF-8");
            } catch (Exception e) {
                // Connection, write and read errors all report -1 with the exception text, and the
                // method returns before any success callback.
                callback.callFailure(-1, String.valueOf(e));
                return;
            }
            // A 3xx that the connection did not follow still has its body read, but it is reported
            // as a failure.
            if (status >= 200 && status < 300) {
                callback.callSuccess(text);
            } else {
                callback.callFailure(status, text);
            }
        });
    }

    /** Leaves null values out. */
    public static String encode(Map<String, String> params) {
        return encode(params, false);
    }

    /**
     * With nulls, a null value goes as "null", as the store API's signature (ApiClient.signRequest)
     * counts it; post sends its values so.
     */
    public static String encode(Map<String, String> params, boolean nulls) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Without nulls, entries with null values are skipped. For example, {a:"1",
                    // b:null} gives "a=1", and with nulls "a=1&b=null"; the order follows the
                    // map's iteration.
                    if (e.getValue() == null && !nulls) {
                        continue;
                    }
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
