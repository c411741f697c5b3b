/*
 * Composite key over an ordered list of keys. It matches a URI when any member does, takes its URI
 * string from the first member, and bases equality and hash on the whole list, so member order
 * matters.
 */
package app.cache.key;

import android.net.Uri;

import java.util.List;

public class MultiCacheKey implements CacheKey {

	/**
	 * Kept by reference, so later changes to the caller's list change matching, equality and hash.
	 */
	List<CacheKey> keys;

	public MultiCacheKey(List<CacheKey> keys) {
		this.keys = keys;
	}

	@Override
	public boolean matchesUri(Uri uri) {
		for (int i = 0; i < keys.size(); i++) {
			if (keys.get(i).matchesUri(uri)) {
				return true;
			}
		}
		return false;
	}

	public List<CacheKey> getKeys() {
		return keys;
	}

	@Override
	public String getUriString() {
		// An empty list makes get(0) throw.
		return keys.get(0).getUriString();
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (o instanceof MultiCacheKey) {
			MultiCacheKey other = (MultiCacheKey) o;
			return keys.equals(other.keys);
		}

		return false;
	}

	@Override
	public int hashCode() {
		return keys.hashCode();
	}

	@Override
	public String toString() {
		return "MultiCacheKey:" + keys.toString();
	}
}
