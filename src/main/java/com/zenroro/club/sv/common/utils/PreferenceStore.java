/*
 * Wraps one private SharedPreferences file; getInstance makes a new wrapper on each call. Writes
 * pick a typed put from the value's runtime class and commit with apply, which saves in the
 * background.
 */
package com.zenroro.club.sv.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * A named preference file. get returns the stored value, or the default when the key is absent.
 */
public class PreferenceStore {
	private final SharedPreferences prefs;

	private PreferenceStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static PreferenceStore getInstance(Context context, String name) {
		return new PreferenceStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public Object get(String key, Object defaultValue) {
		// Reading from getAll returns whatever type was stored, so callers cast to the type they
		// wrote.
		Object value = prefs.getAll().get(key);
		return value != null ? value : defaultValue;
	}

	public void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		putValue(editor, key, value);
		editor.apply();
	}

	public void putAll(Map<String, ?> values) {
		// All entries go through one editor, so a single apply writes them together.
		SharedPreferences.Editor editor = prefs.edit();
		for (Map.Entry<String, ?> entry : values.entrySet()) {
			putValue(editor, entry.getKey(), entry.getValue());
		}
		editor.apply();
	}

	public Map<String, ?> getAll() {
		return prefs.getAll();
	}

	private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Other types, such as Double, are stored as their toString text; null goes to
			// putString, which removes the key.
			editor.putString(key, value == null ? null : value.toString());
		}
	}
}
