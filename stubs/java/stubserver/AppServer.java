/*
 * Stand-in for the chat app's own server: the hosts of ServerConfig (api.app.example, api.t.app.example,
 * cdn.example and the image, upload and news hosts, which stubs/hosts points at this machine). A small JDK
 * HttpServer on port 80 (system property appserver.port), and HTTPS on port 443 (appserver.httpsPort) of the
 * api hosts' own loopback address with the stand-ins' certificate, with in-memory state; each path answers
 * JSON built from the request and that state. Each area of the app registers its paths in the static block below.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class AppServer {

    /** One path of the server: takes the query and form parameters, returns the reply that is sent as JSON. */
    public interface Route {
        Object handle(Map<String, String> params) throws Exception;
    }

    public static final int PORT = Integer.getInteger("appserver.port", 80);
    public static final int HTTPS_PORT = Integer.getInteger("appserver.httpsPort", 443);
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<String, Route>();
    private static final Gson GSON = new Gson();
    private static HttpServer server;

    static {
        // the server config that ServerConfig.fetchConfig reads in the test environment
        route("/server/config.json", new Route() {
            @Override
            public Object handle(Map<String, String> params) {
                Map<String, Object> config = new LinkedHashMap<String, Object>();
                config.put("http", "http://api.t.app.example");
                config.put("https", "https://api.t.app.example");
                config.put("image", "http://images.cdn.t.app.example/");
                config.put("upload", "http://upload.t.app.example");
                config.put("gift", "http://images.cdn.t.app.example/");
                config.put("room_msg", "http://api.t.app.example");
                config.put("news", "http://news.app.example/?");
                return config;
            }
        });
        LoginPaths.register();
        FeedPaths.register();
        ProfilePaths.register();
        RoomPaths.register();
        MissionPaths.register();
    }

    private AppServer() {
    }

    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** The reply envelope every app path uses: result code and message. */
    public static Map<String, Object> reply(int result, String msg) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("result", result);
        reply.put("msg", msg);
        return reply;
    }

    /** Starts the server once; a port already bound means it is running already. */
    public static synchronized void ensureStarted() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer created;
        try {
            created = HttpServer.create(new InetSocketAddress(PORT), 0);
        } catch (BindException e) {
            return;
        }
        created.createContext("/", AppServer::serve);
        created.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "app-server");
            thread.setDaemon(true);
            return thread;
        }));
        created.start();
        server = created;
        // the secure host helpers' requests: HTTPS on port 443 of the address stubs/hosts gives api.app.example
        try {
            HttpsServer secure = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.app.example"), HTTPS_PORT), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(StickerServer.sslContext()));
            secure.createContext("/", AppServer::serve);
            secure.setExecutor(created.getExecutor());
            secure.start();
        } catch (BindException e) {
            // taken by an app server already running
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("app server stand-in on port " + PORT);
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        Route route = ROUTES.get(exchange.getRequestURI().getPath());
        if (route == null) {
            status = 404;
            reply = reply(0, "no such path");
        } else {
            try {
                reply = route.handle(params(exchange));
            } catch (Exception e) {
                status = 500;
                reply = reply(0, String.valueOf(e));
            }
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        decode(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void decode(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
