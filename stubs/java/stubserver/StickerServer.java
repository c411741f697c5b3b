package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the emoji SDK's servers: the sticker API (api.stickers.example:1443) and the SDK
 * hosts (apis.sdk.example:443: login, collections, promotions, config, GIF search and trending,
 * settings, ad slots, stats and events), and for the ad server (ads.sdk.example:443, ad materials).
 * HTTPS with the self-made certificate the build puts in $TMPDIR/huiyan-stub-tls3. Its data lives in memory:
 * per-user open ids and collections (a GIF entry carries that GIF's data), promotions, GIFs, ad
 * slots, the config's promotions per app key and the events it was sent; the GIFs' pictures
 * (media.sdk.example/gif/) are small GIFs.
 * Answers of the SDK hosts are {"status":0,"msg":"ok","data":...}; a refusal has a non-zero status.
 */
public final class StickerServer {
    static final int[] PORTS = {1443, 443};
    private static boolean started;

    final Map<String, String> openIds = new HashMap<>();
    final Map<String, LinkedList<JSONObject>> collections = new HashMap<>();
    final Map<String, JSONObject> promotions = new HashMap<>();
    final Map<String, JSONObject> emojiPromotions = new HashMap<>();
    final List<JSONObject> gifs = new ArrayList<>();
    final Map<String, JSONObject> adSlots = new HashMap<>();
    final Map<String, JSONObject> adMaterials = new HashMap<>();
    /** The promotions of the config each app key gets, such as the "storePage" shown when the store opens. */
    final Map<String, JSONObject> configPromotions = new HashMap<>();
    final List<JSONObject> events = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("StickerServer on ports 1443 and 443");
        Thread.currentThread().join();
    }

    /**
     * Starts the server once; a port already bound is taken for a server already running.
     */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        try {
            StickerServer data = new StickerServer();
            data.seed();
            SSLContext ssl = sslContext();
            for (int port : PORTS) {
                HttpsServer server;
                try {
                    // A port that is already bound raises BindException and is skipped, and
                    // started still becomes true afterwards.
                    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                } catch (BindException e) {
                    continue;
                }
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.createContext("/", data::handle);
                server.createContext("/img/", StoreApiPaths::image);
                server.createContext("/adimg/", CollectionAdPaths::image);
                server.createContext("/gif/", StickerServer::gif);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-sticker-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("StickerServer did not start", e);
        }
    }

    static SSLContext sslContext() throws GeneralSecurityException, IOException {
        String path = System.getProperty("stubserver.keystore", System.getProperty("java.io.tmpdir") + "/huiyan-stub-tls3/server.p12");
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** The starting data: promotions, sticker promotions, GIFs, ad slots and materials, the example app's storePage. */
    void seed() throws Exception {
        long now = System.currentTimeMillis();
        long day = 86_400_000L;
        promotion("running", 1, now - day, now + day);
        promotion("upcoming", 1, now + day, now + 2 * day);
        promotion("ended", 1, now - 2 * day, now - day);
        promotion("fixed", 3, now - day, now + day);
        promotion("paused", 2, now - day, now + day);
        emojiPromotions.put("smile", content("emo-smile", now - day, now + day));
        emojiPromotions.put("wave", content("emo-wave", now + day, now + 2 * day));
        String[] tags = {"cat", "dog", "happy", "dance", "party"};
        int pictureSize = gifPicture().length;
        for (int i = 1; i <= 50; i++) {
            String tag = tags[i % tags.length];
            gifs.add(new JSONObject().put("id", "g" + i).put("title", tag + " " + i)
                    .put("url", "https://media.sdk.example/gif/g" + i + ".gif")
                    .put("thumbnail", "https://media.sdk.example/gif/g" + i + "-small.gif")
                    .put("width", 200 + i).put("height", 150 + i).put("type", 1)
                    .put("size", pictureSize).put("frames", 2).put("package_id", "gifs-" + tag).put("animated", "1"));
        }
        gifs.add(new JSONObject().put("id", "sponsored1").put("title", "sponsored brand")
                .put("url", "https://media.sdk.example/gif/sponsored1.gif")
                .put("width", 300).put("height", 300).put("type", 2));
        String[] feedEvents = {"QUARTER_TRENDING", "QUARTER_SEARCH", "OVERLAY_TRENDING_LIST", "OVERLAY_SEARCH_LIST"};
        for (int i = 0; i < feedEvents.length; i++) {
            String position = "pos-" + feedEvents[i].toLowerCase(Locale.ROOT);
            adSlot(feedEvents[i], position, 3, "https://ads.sdk.example/adimg/" + position + ".png");
        }
        CollectionAdPaths.seed(this);
        for (String event : new String[] {"STORE_OPEN", "STORE_BANNER"}) {
            String position = "pos-" + event.toLowerCase(Locale.ROOT);
            adSlot(event, position, 1, "https://ads.sdk.example/adimg/" + position + ".png");
        }
        configPromotions.put("example-app", new JSONObject().put("storePage", new JSONObject().put("items", new JSONArray()
                .put(new JSONObject().put("id", "store-page-1")
                        .put("creative", new JSONObject().put("url", "https://media.sdk.example/store-page-1"))))));
    }

    /** The event's ad slot at that position, and its material: the picture, opening /go/ and the position. */
    void adSlot(String event, String position, int index, String picture) throws Exception {
        adSlots.put(event, new JSONObject().put("position_id", position).put("position", index));
        adMaterials.put(position, new JSONObject().put("imgUrl", picture).put("redirectUrl", "https://ads.sdk.example/go/" + position));
    }

    private void promotion(String code, int status, long start, long end) throws Exception {
        for (int type = 0; type <= 1; type++) {
            promotions.put(type + "/" + code, new JSONObject().put("code", code).put("status", status)
                    .put("content", content("promo-" + code, start, end)));
        }
    }

    private static JSONObject content(String id, long start, long end) throws Exception {
        return new JSONObject().put("id", id).put("title", id).put("url", "https://media.sdk.example/" + id)
                .put("start_time", start).put("end_time", end);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            Request r = new Request(ex);
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            Object reply;
            if (host.startsWith("ads.sdk.example")) {
                reply = adServer(r);
            } else {
                reply = sdkHost(r);
            }
            if (reply == null) {
                send(ex, 404, new JSONObject().put("status", 404).put("msg", "No such path " + r.path).toString());
            } else {
                send(ex, 200, reply.toString());
            }
        } catch (Exception e) {
            send(ex, 500, "{\"status\":500,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        } finally {
            ex.close();
        }
    }

    /** The ad server: a material for a known position, "successed":false for another. */
    synchronized JSONObject adServer(Request r) throws Exception {
        if (!r.path.equals("/adMaterialApi/getAdMaterial")) {
            return null;
        }
        JSONObject material = adMaterials.get(r.param("adPositionId"));
        JSONObject reply = new JSONObject().put("successed", material != null && r.param("imei") != null);
        if (material != null) {
            reply.put("returnValue", material);
        }
        return reply;
    }

    synchronized JSONObject sdkHost(Request r) throws Exception {
        String app = r.param("app_id");
        String user = r.param("third_key");
        String userKey = app + "|" + user;
        switch (r.path) {
            case "/user/openid":
                if (user == null) {
                    return fail(400, "third_key missing");
                }
                // computeIfAbsent keeps the first random id for an app_id|third_key pair, so each
                // later login with that pair gets the same open id.
                return ok(openIds.computeIfAbsent(userKey, k -> "oid-" + UUID.randomUUID()));
            case "/user/collect/list":
                return ok(new JSONArray(collection(userKey)));
            case "/user/collect/add": {
                LinkedList<JSONObject> list = collection(userKey);
                String type = r.param("emoji_type");
                String data = r.param("emoji_data");
                if (type == null || data == null) {
                    return fail(400, "emoji_type and emoji_data are needed");
                }
                if (list.size() >= 300) {
                    return fail(1, "Collection full");
                }
                for (JSONObject item : list) {
                    if (type.equals(item.optString("emoji_type")) && data.equals(item.optString("emoji_data"))) {
                        return fail(2, "Already in collection");
                    }
                }
                JSONObject item = new JSONObject().put("emoji_type", type).put("emoji_data", data);
                for (JSONObject gif : gifs) {
                    if ("gif".equals(type) && data.equals(gif.optString("id"))) {
                        item.put("gif", gif);
                    }
                }
                list.addFirst(item);
                return ok(item);
            }
            case "/user/collect/del": {
                List<String> codes = strings(r.json().optJSONArray("codes"));
                collection(userKey).removeIf(item -> codes.contains(item.optString("emoji_data")));
                return ok(true);
            }
            case "/user/collect/top": {
                List<String> codes = strings(r.json().optJSONArray("codes"));
                LinkedList<JSONObject> list = collection(userKey);
                List<JSONObject> moved = new ArrayList<>();
                for (String code : codes) {
                    for (Iterator<JSONObject> it = list.iterator(); it.hasNext(); ) {
                        JSONObject item = it.next();
                        if (code.equals(item.optString("emoji_data"))) {
                            it.remove();
                            moved.add(item);
                        }
                    }
                }
                // Items move in the order of codes, so codes [b, a] puts b and then a at the head,
                // ahead of the items left in place.
                list.addAll(0, moved);
                return ok(true);
            }
            case "/private/v2/promotion/config":
                if (app == null || r.param("sign") == null) {
                    return fail(401, "app_id and sign are needed");
                }
                return ok(new JSONObject().put("config_interval", 600_000).put("whitelist_interval", 1_800_000)
                        .put("event_upload_interval", 60_000).put("ad_config_interval", 900_000)
                        .put("cache_lifetime", 300_000).put("plugin_enabled", true).put("promotions", configPromotions.get(app)));
            case "/new/promotion/codes": {
                JSONObject wanted = r.json().getJSONArray("codes").getJSONObject(0);
                JSONObject promotion = promotions.get(wanted.optInt("type") + "/" + wanted.optString("code"));
                return promotion != null ? ok(promotion)
                        : ok(new JSONObject().put("code", wanted.optString("code")).put("status", 0));
            }
            case "/emoji/promotion/emo/codes": {
                JSONArray found = new JSONArray();
                for (String code : strings(r.json().optJSONArray("codes"))) {
                    if (emojiPromotions.containsKey(code)) {
                        found.put(new JSONObject().put("code", code).put("content", emojiPromotions.get(code)));
                    }
                }
                return ok(found);
            }
            case "/gifs/trending/promotion":
                return ok(page(gifs, r));
            case "/gifs/search/promotion": {
                // The query is lowered before the contains check on each title, so q=Cat finds
                // "cat 5".
                String q = String.valueOf(r.param("q")).toLowerCase(Locale.ROOT);
                List<JSONObject> hits = new ArrayList<>();
                for (JSONObject gif : gifs) {
                    if (gif.optString("title").contains(q)) {
                        hits.add(gif);
                    }
                }
                return ok(page(hits, r));
            }
            case "/gifs/search/check":
                return ok(r.param("q") != null && !r.param("q").trim().isEmpty());
            case "/settings":
                return ok(new JSONArray().put("gif_search").put("collection").put("promotion"));
            case "/ad/slot": {
                JSONObject slot = adSlots.get(r.param("event"));
                return slot != null ? ok(slot) : fail(404, "No slot for " + r.param("event"));
            }
            case "/ad/record":
                return CollectionAdPaths.record(r);
            case "/event": {
                JSONObject event = r.json().put("app_id", app).put("openid", r.param("openid"));
                events.add(event);
                return ok(true);
            }
            case "/event/list": {
                JSONArray found = new JSONArray();
                for (JSONObject event : events) {
                    if (r.param("event") == null || r.param("event").equals(event.optString("event"))) {
                        found.put(event);
                    }
                }
                return ok(found);
            }
            default:
                return StoreApiPaths.handle(r);
        }
    }

    /** The picture at every GIF address (media.sdk.example/gif/): a 24x24 GIF of two frames. */
    static byte[] gifPicture() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            writer.prepareWriteSequence(null);
            for (int colour : new int[] {0x4CAF50, 0x2196F3}) {
                BufferedImage frame = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
                Graphics g = frame.getGraphics();
                g.setColor(new Color(colour));
                g.fillRect(0, 0, 24, 24);
                writer.writeToSequence(new IIOImage(frame, null, null), null);
            }
            writer.endWriteSequence();
        }
        return out.toByteArray();
    }

    static void gif(HttpExchange ex) throws IOException {
        byte[] picture = gifPicture();
        ex.getResponseHeaders().set("Content-Type", "image/gif");
        ex.sendResponseHeaders(200, picture.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(picture);
        }
    }

    private LinkedList<JSONObject> collection(String userKey) {
        return collections.computeIfAbsent(userKey, k -> new LinkedList<>());
    }

    /** Page p (from 1) of size entries. */
    private static JSONArray page(List<JSONObject> all, Request r) {
        int p = Math.max(1, Integer.parseInt(r.param("p") != null ? r.param("p") : "1"));
        int size = Integer.parseInt(r.param("size") != null ? r.param("size") : "20");
        JSONArray page = new JSONArray();
        // With p=2 and size=20 this covers indices 20 to 39. A page past the end is empty, and a p
        // or size that is not a number throws, which handle turns into a 500.
        for (int i = (p - 1) * size; i < Math.min(all.size(), p * size); i++) {
            page.put(all.get(i));
        }
        return page;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    private static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("status", 0).put("msg", "ok").put("data", data);
    }

    private static JSONObject fail(int status, String msg) throws Exception {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query, form and header parameters of a request, and its body. */
    static final class Request {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final String body;
        final HttpExchange ex;

        Request(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            InputStream in = ex.getRequestBody();
            // The body is read until read returns 0 or -1, and then decoded as UTF-8.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            body = buffer.toString("UTF-8");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** A parameter from the query, the form body, or else a header. */
        String param(String key) {
            String value = params.get(key);
            // The query and form values are searched first. Only a key missing from both falls
            // back to the first request header of that name.
            return value != null ? value : ex.getRequestHeaders().getFirst(key);
        }

        JSONObject json() throws Exception {
            return new JSONObject(body.isEmpty() ? "{}" : body);
        }
    }
}
