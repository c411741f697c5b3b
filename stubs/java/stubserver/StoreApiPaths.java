/*
 * Loading the class runs seed, which fills static maps with two apps, three packages of emojis
 * with their PNGs, and two categories, so every later call reads and changes the same process-wide
 * state. The synchronized handle first checks the MD5 signature built by signed, then either
 * grants a token that lasts TOKEN_SECONDS or requires a live one whose app matches app_id, and
 * dispatches on the first path segment, taking the item id from the last segment. Callbacks are
 * appended to the shared callbacks list, and checkpackage keeps, for each app_id|openid, the emoji
 * codes already counted, so the first call reports all eight and later calls report zero. image
 * serves the bytes that png builds by deflating rows that each start with a zero filter byte, then
 * framing them with chunk as length, type, data and CRC.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sticker store API of the sticker server stand-in (api.stickers.example:1443/api/v1): access
 * tokens for known apps, and categories, packages, emojis, banners, callbacks and new-package
 * checks answered from its own in-memory store. Every request must carry a valid signature, every
 * request but /token a token it granted. Emoji pictures are small PNGs it draws, under /img/.
 * Answers are {"error_code":0,"message":"ok","data":...} or "data_list":[...].
 */
public final class StoreApiPaths {
    static final String PREFIX = "/api/v1";
    static final long TOKEN_SECONDS = 7200;

    private static final Map<String, String> apps = new HashMap<>();
    private static final Map<String, String[]> tokens = new HashMap<>(); // token -> app id, expiry ms
    private static final Map<String, JSONObject> emojis = new LinkedHashMap<>(); // by code
    private static final Map<String, List<String>> packages = new LinkedHashMap<>(); // guid -> codes
    private static final Map<String, String> packageNames = new HashMap<>();
    private static final Map<String, String> authors = new HashMap<>(); // package guid -> author name
    private static final Map<String, JSONObject> categories = new LinkedHashMap<>(); // code -> category
    private static final Map<String, List<String>> categoryPackages = new HashMap<>();
    private static final Map<String, Set<String>> checked = new HashMap<>(); // user -> codes seen
    private static final Map<String, byte[]> images = new HashMap<>();
    static final List<JSONObject> callbacks = new ArrayList<>();

    static {
        try {
            seed();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void seed() throws Exception {
        apps.put("app-1", "secret-1");
        apps.put("example-app", "example-secret");
        pack("p-smile", "Smiles", "Mia", 0xFFFFC107, "smile", "grin", "wink");
        pack("p-cats", "Cats", "Mia", 0xFF8BC34A, "cat", "kitten", "purr");
        pack("p-dogs", "Dogs", "Rex", 0xFF795548, "dog", "puppy");
        category("c-pre", "Preloads", "recommend$preloads", "p-smile");
        category("c-hot", "Hot", "hot", "p-cats", "p-dogs");
    }

    private StoreApiPaths() {
    }

    private static void pack(String guid, String name, String author, int color, String... codes) throws Exception {
        packageNames.put(guid, name);
        authors.put(guid, author);
        packages.put(guid, new ArrayList<>(java.util.Arrays.asList(codes)));
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i];
            images.put(code + ".png", png(16 + 8 * i, 16 + 8 * i, color));
            images.put(code + "-thumb.png", png(8, 8, color));
            String base = "https://api.stickers.example:1443/img/" + code;
            emojis.put(code, new JSONObject().put("guid", "e-" + code).put("emo_code", code)
                    .put("emo_text", "[" + code + "]").put("thumbail", base + "-thumb.png")
                    .put("main_image", base + ".png").put("package_id", guid).put("is_emoji", false));
        }
    }

    private static void category(String guid, String name, String code, String... packs) throws Exception {
        categories.put(code, new JSONObject().put("guid", guid).put("category_name", name).put("code", code)
                .put("isActive", true));
        categoryPackages.put(code, java.util.Arrays.asList(packs));
    }

    private static JSONObject packageJson(String guid) throws Exception {
        JSONArray list = new JSONArray();
        for (String code : packages.get(guid)) {
            list.put(emojis.get(code));
        }
        String author = authors.get(guid), icon = list.getJSONObject(0).getString("thumbail");
        return new JSONObject().put("guid", guid).put("name", packageNames.get(guid)).put("emoticions", list)
                .put("author_guid", "a-" + author).put("author_name", author).put("author_icon", icon)
                .put("author_description", author + " draws " + packageNames.get(guid));
    }

    private static JSONArray packagesOf(String categoryCode) throws Exception {
        JSONArray list = new JSONArray();
        for (String guid : categoryPackages.get(categoryCode)) {
            list.put(packageJson(guid));
        }
        return list;
    }

    private static JSONObject categoryJson(String code) throws Exception {
        return new JSONObject(categories.get(code).toString()).put("emoticion_packages", packagesOf(code));
    }

    /** Answers a store path, or null when the path is not one. */
    static synchronized JSONObject handle(StickerServer.Request r) throws Exception {
        if (!r.path.startsWith(PREFIX + "/")) {
            return null;
        }
        String path = r.path.substring(PREFIX.length());
        if (!signed(r)) {
            return error(403, "Bad signature");
        }
        if (path.equals("/token")) {
            String app = r.param("appid");
            if (app == null || apps.get(app) == null || !apps.get(app).equals(r.param("secret"))) {
                return error(401, "Unknown app or wrong secret");
            }
            String token = "tk-" + UUID.randomUUID();
            tokens.put(token, new String[] {app, String.valueOf(System.currentTimeMillis() + TOKEN_SECONDS * 1000)});
            return data(new JSONObject().put("access_token", token).put("expires_in", TOKEN_SECONDS));
        }
        String[] grant = tokens.get(String.valueOf(r.param("access_token")));
        if (grant == null || !grant[0].equals(r.param("app_id")) || Long.parseLong(grant[1]) < System.currentTimeMillis()) {
            return error(401, "Invalid or expired access token");
        }
        String user = r.param("app_id") + "|" + r.param("openid");
        String[] parts = path.substring(1).split("/", 3);
        String last = r.path.substring(r.path.lastIndexOf('/') + 1);
        switch (parts[0]) {
            case "category": {
                JSONArray list = new JSONArray();
                for (String code : categories.keySet()) {
                    if (parts.length == 1 || code.equals(last)) {
                        list.put(categoryJson(code));
                    }
                }
                return dataList(list);
            }
            case "package":
                if (parts.length == 3 && parts[1].equals("batch")) {
                    return dataList(categoryPackages.containsKey(last) ? packagesOf(last) : new JSONArray());
                }
                return packages.containsKey(last) ? data(packageJson(last)) : error(404, "No package " + last);
            case "emoji":
                if (parts[1].equals("codes")) {
                    JSONArray wanted = r.json().optJSONArray("codes");
                    JSONArray found = new JSONArray();
                    for (int i = 0; wanted != null && i < wanted.length(); i++) {
                        if (emojis.containsKey(wanted.optString(i))) {
                            found.put(emojis.get(wanted.optString(i)));
                        }
                    }
                    return dataList(found);
                }
                return emojis.containsKey(last) ? data(emojis.get(last)) : error(404, "No emoji " + last);
            case "callback":
                if (parts[1].equals("package")) {
                    if (!packages.containsKey(last)) {
                        return error(404, "No package " + last);
                    }
                    callbacks.add(new JSONObject().put("user", user).put("package_id", last).put("action", r.param("action")));
                    return data("recorded");
                }
                JSONArray usages = r.json().optJSONArray("usages");
                for (int i = 0; usages != null && i < usages.length(); i++) {
                    callbacks.add(usages.getJSONObject(i).put("user", user));
                }
                return data("recorded " + (usages != null ? usages.length() : 0));
            case "ad_banner":
                if (!categories.containsKey(last)) {
                    return error(404, "No banner for " + last);
                }
                return data(new JSONObject().put("guid", "b-" + last).put("banner_name", last).put("code", last)
                        .put("emoticion_packages", packagesOf(last)).put("isActive", true)
                        .put("createtime", 1_700_000_000_000L).put("updatetime", 1_700_000_000_000L));
            case "checkpackage": {
                Set<String> seen = checked.computeIfAbsent(user, k -> new HashSet<>());
                int fresh = 0;
                for (String code : emojis.keySet()) {
                    fresh += seen.add(code) ? 1 : 0;
                }
                return data(new JSONObject().put("newEmojiCount", fresh)
                        .put("newEmojiCountTimestamp", String.valueOf(System.currentTimeMillis())));
            }
            default:
                return null;
        }
    }

    /** md5 (upper-case hex) of http://host + path + the sorted key=value pairs but signature. */
    private static boolean signed(StickerServer.Request r) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<>(r.params);
        String signature = sorted.remove("signature");
        StringBuilder text = new StringBuilder("http://" + r.ex.getRequestHeaders().getFirst("Host") + r.path);
        String sep = "";
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = "&";
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest)).toUpperCase().equals(signature);
    }

    private static JSONObject data(Object data) throws Exception {
        return new JSONObject().put("error_code", 0).put("message", "ok").put("data", data);
    }

    private static JSONObject dataList(JSONArray list) throws Exception {
        return new JSONObject().put("error_code", 0).put("message", "ok").put("data_list", list);
    }

    private static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("error_code", code).put("message", message);
    }

    /** Serves /img/NAME: a PNG drawn at start, or 404. */
    static void image(HttpExchange ex) throws IOException {
        byte[] png = images.get(ex.getRequestURI().getPath().substring("/img/".length()));
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(png != null ? 200 : 404, png != null ? png.length : -1);
        try (OutputStream out = ex.getResponseBody()) {
            if (png != null) {
                out.write(png);
            }
        }
    }

    /** A width x height PNG of one colour (ARGB). */
    static byte[] png(int width, int height, int argb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(argb >> 16 & 0xff);
                raw.write(argb >> 8 & 0xff);
                raw.write(argb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[raw.size() + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
