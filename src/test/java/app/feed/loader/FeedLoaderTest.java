/*
 * Drives a FeedLoader through refresh, paging and searches, and checks that a single ad is merged
 * into a first page. A newer request discards the answer of an older one.
 */
package app.feed.loader;

import static org.junit.Assert.*;

import app.core.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedLoaderTest {

    @Test
    public void refreshLoadMoreAndSearchMergeAtMostOneAdIntoFirstPages() throws Exception {
        SdkTestSupport.start();
        SdkTestSupport.Rec got = new SdkTestSupport.Rec();
        FeedLoader feed = new FeedLoader(20, true);
        feed.setListener(got);
        feed.refresh();
        got.await(1);
        // 20 feed items plus one ad make 21, and the ad sits at position 2.
        assertEquals(21, feed.items.size());
        assertNotNull(feed.items.get(2).adItem);
        assertTrue(feed.getHasMore());
        feed.loadMore();
        got.await(2);
        // The second page adds 20 more items and no ad, giving 41, and the page index becomes 2.
        assertEquals(41, feed.items.size());
        assertEquals(2, feed.getIndex());
        // a newer request drops the older one's answer; paging waits for the pending first page
        feed.refresh();
        feed.search("cat", false);
        feed.loadMore();
        got.await(3);
        // Only the search answers: 10 results plus one ad make 11, and no further page is offered.
        assertEquals(11, feed.items.size());
        assertEquals("search:cat", feed.items.get(0).query.key);
        assertFalse(feed.getHasMore());
        // With no more pages this loadMore delivers nothing, so the fourth answer comes from the
        // sponsored search: one item of content type 2.
        feed.loadMore();
        feed.search("sponsored", true);
        got.await(4);
        assertEquals(1, feed.items.size());
        assertEquals(2, feed.items.get(0).content.type);
    }
}
