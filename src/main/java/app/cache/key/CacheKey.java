package app.cache.key;

import android.net.Uri;

public interface CacheKey {
	/**
	 * Returns whether this key matches the given URI.
	 *
	 * @param uri the candidate URI
	 */
	boolean matchesUri(Uri uri);

	/**
	 * Returns the string this key is built from.
	 */
	String getUriString();

	/**
	 * Redeclared so that implementations define hashCode together with equals.
	 */
	@Override
	int hashCode();
}
