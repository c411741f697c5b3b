/*
 * Requests /settings through AdSettings with no parameters, unwraps the answer with ResponseParser
 * and an inline deserializer, and reports either a list of strings or an error to a ListCallback.
 */
package app.net;

import app.sdk.base.api.ListCallback;
import app.sticker.core.exec.ExecutionContext;
import app.sticker.core.remote.request.JsonRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Fetches the host's list of settings strings.
 */
public class SettingsFetcher {
    private final AdSettings network;

    public SettingsFetcher(AdSettings network) {
        this.network = network;
    }

    public void fetch(ListCallback callback) {
        network.get("/settings", null, new JsonRequest.JsonCallback<String>(ExecutionContext.ThreadMode.Current) {
            @Override
            protected void onSuccess(String data) {
                // The inline deserializer requires data to be an array. Each element goes through
                // optString, so non-string elements are converted rather than rejected.
                List<String> list = new ResponseParser<List<String>>(data, (json, key) -> {
                    JSONArray array = json.optJSONArray(key);
                    if (array == null) {
                        return null;
                    }
                    List<String> values = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        values.add(array.optString(i));
                    }
                    return values;
                }).parse();
                // Any unusable answer (no JSON, a non-zero status, or data that is not an array)
                // is reported as 500. Transport failures keep the status the network gave.
                if (list == null) {
                    callback.onError(500, "Server response error.");
                } else {
                    callback.onList(list);
                }
            }

            @Override
            public void onFailure(int status, String message) {
                callback.onError(status, message);
            }
        });
    }
}
