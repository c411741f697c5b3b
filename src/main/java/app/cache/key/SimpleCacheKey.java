/*
 * Key wrapping one string, which serves as its URI string and as its equality and hash value.
 */
package app.cache.key;

import android.net.Uri;

import app.image.common.util.Preconditions;

public class SimpleCacheKey implements CacheKey {

	final String string;

	public SimpleCacheKey(String stringKey) {
        // Rejecting null here means equals and hashCode never dereference a null string.
        Preconditions.checkNotNull(stringKey);
        this.string = stringKey;
    }

	@Override
	public boolean matchesUri(Uri uri) {
		// This is a substring test, not equality: the key "img/a.png?w=64" matches the URI
		// "img/a.png".
		return string.contains(uri.toString());
	}

	@Override
	public String getUriString() {
		return string;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}

		if (o instanceof SimpleCacheKey) {
			SimpleCacheKey other = (SimpleCacheKey) o;
            return string.equals(other.string);
        }

        return false;
    }

	@Override
	public int hashCode() {
		return string.hashCode();
	}

	@Override
	public String toString() {
		return string;
	}
}
