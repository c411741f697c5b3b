/*
 * Turns cache keys into hashed strings: each key's URI string is encoded as UTF-8 bytes and passed
 * to HashUtil.hash. A MultiCacheKey gives either its first sub-key's hash or one hash per sub-key.
 */
package app.cache.key;

import app.image.common.hash.HashUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 生成缓存key
 */
public final class CacheKeys {

	/**
	 * For a MultiCacheKey only the first sub-key is encoded, and an empty key list makes get(0)
	 * throw IndexOutOfBoundsException.
	 */
	public static String keyToString(CacheKey key) {
        try {
            if (key instanceof MultiCacheKey) {
                return encodeKey(((MultiCacheKey) key).getKeys().get(0));
            } else {
                return encodeKey(key);
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this wrapping exists only to satisfy the
            // checked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Result order follows getKeys(). A plain key gives a one-element list, and an empty
     * MultiCacheKey gives an empty list.
     */
    public static List<String> keysToStrings(CacheKey key) {
        try {
            List<String> results;
            if (key instanceof MultiCacheKey) {
                List<CacheKey> keys = ((MultiCacheKey) key).getKeys();
                results = new ArrayList<String>(keys.size());
                for (int i = 0; i < keys.size(); i++) {
                    results.add(encodeKey(keys.get(i)));
                }
            } else {
                results = new ArrayList<String>(1);
                results.add(encodeKey(key));
            }
            return results;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

	private static String encodeKey(CacheKey key) throws UnsupportedEncodingException {
        return HashUtil.hash(key.getUriString().getBytes("UTF-8"));
    }
}
