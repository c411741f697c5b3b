/*
 * Parses an ad record from JSON into Content, whose info and image are each null when absent, plus
 * the extra_info string, which reports pass as the ad session id. load fetches the record for an
 * event from /ad/record and delivers it on the main thread. reportSuccess and reportFailure then
 * report "show" or "show_failed".
 */
package sdk.core.base.common;

import app.core.SdkCore;
import app.net.ResponseParser;
import app.sdk.base.thread.Scheduler;
import app.sticker.core.exec.ExecutionContext;
import app.sticker.core.remote.request.JsonRequest;

import java.util.HashMap;
import java.util.function.Consumer;

import org.json.JSONObject;

import sdk.core.api.ad.model.AdImage;
import sdk.core.api.ad.model.AdInfo;

/**
 * An ad the SDK host serves for a place: its info and banner, and the ad session id its reports
 * carry. Whether its banner showed is reported as a promotion action.
 */
public class AdRecord {
    public static class Content {
        public AdInfo info;
        public AdImage image;
    }

    /**
     * Final and created together with the record, so content is never null, although info and
     * image may be.
     */
    public final Content content = new Content();
    private final String extraInfo;

    AdRecord(JSONObject json) {
        content.info = AdInfo.from(json.optJSONObject("info"));
        content.image = AdImage.from(json.optJSONObject("image"));
        extraInfo = json.optString("extra_info", null);
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void reportSuccess() {
        report("show");
    }

    public void reportFailure() {
        report("show_failed");
    }

    private void report(String action) {
        // Without info there is no ad id, so nothing is reported.
        if (content.info != null) {
            // The arguments follow the order AdClicker uses: ad id, action, scene, keyword (none
            // here), ad session id.
            SdkCore.reportPromotion(content.info.adId, action, "keyboard_collection", null, extraInfo);
        }
    }

    /**
     * Asks the SDK host for the ad record of the event; the callback gets it on the main thread,
     * and is not called when there is none.
     */
    public static void load(String event, Consumer<AdRecord> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("event", event);
        SdkCore.getNetwork().get("/ad/record", params, new JsonRequest.JsonCallback<String>(ExecutionContext.ThreadMode.Current) {
            @Override
            protected void onSuccess(String data) {
                // Reads the object under the key the parser supplies. A missing object gives null
                // instead of an empty record.
                AdRecord record = new ResponseParser<>(data, (json, key) -> {
                    JSONObject item = json.optJSONObject(key);
                    return item != null ? new AdRecord(item) : null;
                }).parse();
                if (record != null) {
                    // Posted to the main handler whatever thread the network callback ran on, so
                    // the consumer may touch views.
                    Scheduler.mainHandler.post(() -> callback.accept(record));
                }
            }

            @Override
            public void onFailure(int status, String message) {
            }
        });
    }
}
