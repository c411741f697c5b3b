/*
 * Sends posts through HttpClient to the AppServer and checks both outcomes of ResponseHandler: a
 * reply parsed into the class given to the handler reaches onSuccess, and a request to a path with
 * no answer reaches onFailure. Callbacks come back asynchronously, so each test stores the result
 * in an AtomicReference and polls with Waits.until.
 */
package com.zenroro.club.sv.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.loopj.android.http.RequestParams;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppServer;
import stubserver.Waits;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * The reply to config.json is parsed into this class, so its https field receives the address
     * the test checks.
     */
    public static class ConfigReply extends HttpBaseResponse {
        String https;
    }

    /**
     * Started once for the whole class, before any request is sent.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppServer.ensureStarted();
    }

    @Test
    public void postDeliversTheParsedReply() {
        final AtomicReference<HttpBaseResponse> reply = new AtomicReference<>();
        HttpClient.post("http://cdn.example/server/config.json", new RequestParams("token", "t1"),
                new ResponseHandler(ConfigReply.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        reply.set(response);
                    }
                });
        Waits.until(() -> reply.get() != null);
        assertEquals("https://api.t.app.example", ((ConfigReply) reply.get()).https);
    }

    @Test
    public void failingRequestReachesOnFailure() {
        final AtomicReference<Throwable> failure = new AtomicReference<>();
        // This path has no answer on the server, so the handler's failure branch runs.
        HttpClient.post("http://api.app.example/no/such/path", new RequestParams(),
                new ResponseHandler(HttpBaseResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        failure.set(error);
                    }
                });
        Waits.until(() -> failure.get() != null);
        assertNotNull(failure.get());
    }
}
