/*
 * Parses a JSON array of collection entries into a linked list and writes it back in the same
 * order. The constructor rejects elements that are not objects, and DESERIALIZER turns that
 * rejection into null.
 */
package com.emojikit.store.model.api.collect;

import com.emojikit.base.parse.json.JsonDeserializer;

import java.util.LinkedList;

import org.json.JSONArray;

/**
 * The user's collection, newest first.
 */
public class CollectionList extends LinkedList<CollectionItem> {

    /**
     * Throws IllegalArgumentException when an element is not an object.
     */
    public CollectionList(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i) == null) {
                // One bad element fails the whole list rather than being skipped, unlike
                // Promotion's item parsing.
                throw new IllegalArgumentException("Element " + i + " is not an object.");
            }
            add(new CollectionItem(array.optJSONObject(i)));
        }
    }

    /**
     * Null when the entry is not an array or one of its elements is not an object.
     */
    public static final JsonDeserializer<CollectionList> DESERIALIZER = (json, key) -> {
        // A missing or non-array entry also gives null; an empty array gives an empty list.
        JSONArray array = json.optJSONArray(key);
        try {
            return array != null ? new CollectionList(array) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    };

    public JSONArray toJson() {
        JSONArray array = new JSONArray();
        for (CollectionItem item : this) {
            array.put(item.toJson());
        }
        return array;
    }
}
