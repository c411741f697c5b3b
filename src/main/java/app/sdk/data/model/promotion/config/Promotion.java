/*
 * Holds a named promotion's items from the config and rotates through them by a per-name show
 * count kept in the promotion_shows preferences file. nextItem picks the item at count modulo
 * size, and recordShow increments the count. Callers must record each show for the rotation to
 * advance.
 */
package app.sdk.data.model.promotion.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.data.api.entity.PromotionItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A promotion of the remote config: its items, shown in turn; the shows are counted per promotion
 * name on the device.
 */
public class Promotion {
    private final String name;
    private final List<PromotionItem> items = new ArrayList<>();

    public Promotion(String name, JSONObject json) {
        this.name = name;
        JSONArray array = json.optJSONArray("items");
        // A missing items array leaves the list empty, and elements that are not objects are
        // skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                items.add(new PromotionItem(array.optJSONObject(i)));
            }
        }
    }

    private SharedPreferences shows(Context context) {
        return context.getSharedPreferences("promotion_shows", Context.MODE_PRIVATE);
    }

    /** The item whose turn it is, or null when there are none. */
    public PromotionItem nextItem(Context context) {
        // Example: three items and a stored count of 7 give index 7 % 3 = 1, the second item.
        return items.isEmpty() ? null : items.get(shows(context).getInt(name, 0) % items.size());
    }

    public void recordShow(Context context) {
        // apply updates the in-memory value at once, so the next nextItem in this process already
        // sees the new count.
        shows(context).edit().putInt(name, shows(context).getInt(name, 0) + 1).apply();
    }
}
