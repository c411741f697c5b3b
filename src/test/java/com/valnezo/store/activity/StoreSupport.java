/*
 * Helpers for the store screen tests: start the SDK through BridgeSupport, build an EmojiPackage
 * from JSON, run a download while a listener records each state change of that package, and read
 * the name texts out of a store list's adapter. download waits on its own until the download
 * leaves the DOWNLOADING state, so callers get the whole list of states.
 */
package com.valnezo.store.activity;

import android.widget.ListView;
import android.widget.TextView;

import app.core.SdkTestSupport;

import com.huiyan.chat.R;
import com.melink.bqmmsdk.bean.EmojiPackage;
import com.melink.bqmmsdk.download.DownloadManager;
import com.melink.bqmmsdk.download.status.DownloadListener;
import com.melink.bqmmsdk.download.status.DownloadTask;
import com.melink.bqmmsdk.utils.ModelConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.emoticon.model.EmoticonPackage;

import org.json.JSONArray;
import org.json.JSONObject;

import sticker.bridge.BridgeSupport;

/** The store screens' tests: the SDK started, and what lists and downloads show. */
final class StoreSupport {
    private StoreSupport() {
    }

    static void start() throws Exception {
        BridgeSupport.start();
    }

    /** A package of two emojis from the store's pictures; when broken, the second one's file is not there. */
    static EmojiPackage pack(String guid, boolean broken) throws Exception {
        JSONArray emojis = new JSONArray();
        for (String code : new String[] {"cat", broken ? "missing" : "dog"}) {
            emojis.put(new JSONObject().put("guid", "e-" + code).put("emo_code", code)
                    .put("main_image", "https://api.stickers.example:1443/img/" + code + ".png"));
        }
        return ModelConverter.toEmojiPackage(EmoticonPackage.parse(new JSONObject().put("guid", guid).put("name", guid)
                .put("emoticions", emojis)));
    }

    /** Downloads the package and records each state the listeners heard, as "STATE completed/total". */
    static List<String> download(EmojiPackage pack) throws Exception {
        // A Vector because the listener may add from download threads while the wait condition
        // reads; its methods are synchronized.
        List<String> states = new Vector<>();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onStateChanged(DownloadTask task) {
                // Identity check, so state changes of other packages downloading at the same time
                // are not recorded.
                if (task.getPackage() == pack) {
                    states.add(task.state + " " + (int) task.getCompleted() + "/" + (int) task.getTotal());
                }
            }
        };
        // Registered before the download starts so the first state change is not missed.
        DownloadManager.getInstance().addListener(listener);
        DownloadManager.getInstance().download(pack);
        // Done once some state is recorded and the latest one no longer starts with DOWNLOADING,
        // e.g. after "DOWNLOADING 1/2" comes a different state.
        SdkTestSupport.await(() -> !states.isEmpty() && !states.get(states.size() - 1).startsWith("DOWNLOADING"));
        DownloadManager.getInstance().removeListener(listener);
        return states;
    }

    /** The names shown in a store list, in order. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.store_row_name);
            // Rows without a name view are read as the TextView itself and prefixed with "#";
            // getView is called again with no recycled view to get it.
            names.add(name != null ? name.getText().toString() : "#" + ((TextView) list.getAdapter().getView(i, null, list)).getText());
        }
        return names;
    }
}
