package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The ads of the emoji keyboard's collection tab in the sticker server stand-in: the ad slot and
 * material of KEYBOARD_TAB_COLLECTION, the ad record path /ad/record (a new ad session id each
 * time), and the banner pictures under /adimg/ (one orange 750 by 300 PNG, also the other ads' picture).
 */
final class CollectionAdPaths {
    static final String EVENT = "KEYBOARD_TAB_COLLECTION";
    static final String POSITION = "pos-keyboard-collection";
    /** The one ad picture, drawn once. */
    private static final byte[] PICTURE = StoreApiPaths.png(750, 300, 0xFFFF9800);

    private CollectionAdPaths() {
    }

    static void seed(StickerServer data) throws Exception {
        data.adSlot(EVENT, POSITION, 1, "https://ads.sdk.example/adimg/" + POSITION + ".png");
    }

    static JSONObject record(StickerServer.Request r) throws Exception {
        if (!EVENT.equals(r.param("event"))) {
            return new JSONObject().put("status", 404).put("msg", "No ad record for " + r.param("event"));
        }
        JSONObject record = new JSONObject()
                .put("info", new JSONObject().put("ad_id", "ad-keyboard-collection")
                        .put("slot", "https://ads.sdk.example/go/ad-keyboard-collection"))
                .put("image", new JSONObject().put("url", "https://ads.sdk.example/adimg/ad-keyboard-collection.png")
                        .put("width", 640).put("height", 256))
                .put("extra_info", "adsession-" + UUID.randomUUID());
        return new JSONObject().put("status", 0).put("msg", "ok").put("data", record);
    }

    static void image(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, PICTURE.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(PICTURE);
        }
    }
}
