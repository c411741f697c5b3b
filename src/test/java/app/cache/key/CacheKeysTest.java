/*
 * Checks that a MultiCacheKey converts to the string of its first key, lists one string per key in
 * order, matches the URI of any member, and does not equal the same keys in another order.
 */
package app.cache.key;

import static org.junit.Assert.*;

import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheKeysTest {

    @Test
    public void multiKeyHashesPerKeyAndStandsForItsFirst() {
        SimpleCacheKey a = new SimpleCacheKey("https://cdn.example/a.gif");
        SimpleCacheKey b = new SimpleCacheKey("https://cdn.example/b.gif");
        MultiCacheKey multi = new MultiCacheKey(Arrays.<CacheKey>asList(a, b));
        assertEquals(CacheKeys.keyToString(a), CacheKeys.keyToString(multi));
        assertEquals(Arrays.asList(CacheKeys.keyToString(a), CacheKeys.keyToString(b)), CacheKeys.keysToStrings(multi));
        // Distinct URLs must give distinct strings; otherwise the first two checks would prove
        // nothing.
        assertNotEquals(CacheKeys.keyToString(a), CacheKeys.keyToString(b));
        assertTrue(multi.matchesUri(Uri.parse("https://cdn.example/b.gif")));
        assertNotEquals(multi, new MultiCacheKey(Arrays.<CacheKey>asList(b, a)));
    }
}
