/*
 * Keeps a paged list of feed cells and drives its loading. refresh and search clear the list,
 * record a new pending QueryKey, and start an ad request and a first-page content request side by
 * side. Their callbacks share one-element holder arrays and meet in dispatchResult, which calls
 * onResult once both sides are in. loadMore fetches later pages with content only. onResult and
 * clearPending act only when the response key matches the pending request, and then report through
 * the listener's onLoaded or onCleared.
 */
package app.feed.loader;

import android.text.TextUtils;

import app.ad.provider.AdItem;
import sticker.sdk.ad.data.entity.config.AdConfig;
import app.sdk.base.api.entity.config.AdSlot;
import app.sdk.base.api.entity.content.ContentItem;
import app.sdk.base.common.SizeProvider;
import app.sdk.base.util.ListUtils;
import app.core.SdkCore;
import app.feed.query.QueryKey;

import java.util.ArrayList;
import java.util.Iterator;

public class FeedLoader {
    private FeedLoaderListener listener;
    /**
     * Chooses the QUARTER_ or OVERLAY_ ad event types and the fixed ad cell size, and is passed to
     * every loadGifPage call.
     */
    private boolean quick;
    /**
     * Stays true until a page comes back shorter than pageSize.
     */
    private boolean hasMore;
    /**
     * cached and nextCursor are copied from the last applied QueryKey so that loadMore can rebuild
     * the same kind of request for the next page.
     */
    private boolean cached;
    private String nextCursor;
    private int pageSize;
    /**
     * Cleared by refresh and search and appended to by onResult; outside code reads it directly.
     */
    public final ArrayList<FeedItem> items = new ArrayList<>();
    /**
     * The one request whose response will be accepted; null means nothing is in flight, which
     * loadMore requires before starting a page.
     */
    private QueryKey pending = null;
    /**
     * Page number of the last applied page; 0 before any page, so the first loadMore asks for page
     * 1.
     */
    private int index = 0;

    /**
     * pageSize is both the page length requested and the length that decides hasMore after each
     * page.
     */
    public FeedLoader(int pageSize, boolean quick) {
        this.nextCursor = null;
        this.hasMore = true;
        this.cached = false;
        this.pageSize = pageSize;
        this.quick = quick;
    }

    /**
     * One feed cell: content when content is set, or an ad when adItem and adSlot are set.
     */
    public static class FeedItem implements SizeProvider {
        public final ContentItem content;
        public final AdItem adItem;
        public final AdSlot adSlot;
        public final QueryKey query;

        private final boolean quick;

        /**
         * Content cells take their size from the content. Ad cells get a fixed size at indices 0
         * and 1: 400 by 400 in quick mode, otherwise 750 by 280.
         */
        @Override
        public void fillSizes(int[] whArray) {
            if (content != null) {
                content.fillSizes(whArray);
            } else {
                whArray[0] = quick ? 400 : 750;
                whArray[1] = quick ? 400 : 280;
            }
        }

        /**
         * Content cell; both ad fields stay null, which is how fillSizes and onResult tell the two
         * kinds apart.
         */
        private FeedItem(boolean quick, QueryKey query, ContentItem content) {
            this.quick = quick;
            this.query = query;
            this.content = content;
            this.adItem = null;
            this.adSlot = null;
        }

        /**
         * Ad cell; content stays null, so fillSizes uses the fixed ad size.
         */
        private FeedItem(boolean quick, QueryKey query, AdItem adItem, AdSlot adSlot) {
            this.quick = quick;
            this.query = query;
            this.content = null;
            this.adItem = adItem;
            this.adSlot = adSlot;
        }
    }

    /**
     * Does nothing when nothing is pending or the key differs, so an error for a request with
     * another key cannot cancel the current one.
     */
    final synchronized void clearPending(QueryKey request) {
        if (this.pending != null && TextUtils.equals(request.key, this.pending.key)) {
            this.pending = null;
            if (this.listener != null) {
                this.listener.onCleared();
            }
        }
    }

    /**
     * Runs only for the pending key. It appends non-null content cells, may insert one ad cell,
     * takes paging state from the request and notifies the listener.
     */
    final synchronized void onResult(QueryKey request, AdItem adItem, AdSlot adSlot, ContentItem[] results) {
        if (this.pending != null && TextUtils.equals(request.key, this.pending.key)) {
            boolean fullPage = false;
            // Null entries are skipped but still count toward results.length below.
            for (ContentItem response : results) {
                if (response != null) {
                    this.items.add(new FeedItem(this.quick, request, response));
                }
            }
            // The ad path is taken only when the list has cells and an ad arrived; loadMore pages
            // always pass a null ad.
            if (!(this.items.isEmpty() || adItem == null)) {
                boolean hasType2 = false;
                Iterator<FeedItem> it = this.items.iterator();
                while (it.hasNext()) {
                    FeedItem feedItem = it.next();
                    if (feedItem != null) {
                        ContentItem content = feedItem.content;
                        // A single cell with content type 2 anywhere in the list suppresses the
                        // ad.
                        if (content != null && content.type == 2) {
                            hasType2 = true;
                            break;
                        }
                    }
                }
                if (!hasType2) {
                    // The slot position is treated as 1-based: position 3 passes index 2 to
                    // ListUtils.insert.
                    ListUtils.insert(adSlot.position - 1, this.items, new FeedItem(this.quick, request, adItem, adSlot));
                }
            }
            // Pending is cleared before the listener runs, so the listener can start loadMore at
            // once.
            this.pending = null;
            this.cached = request.cached;
            this.nextCursor = request.query;
            this.index = request.page;
            // Example: with pageSize 20, 20 results keep hasMore true, and 12 results set it false
            // so loadMore stops. The array length includes null entries.
            if (results.length == this.pageSize) {
                fullPage = true;
            }
            this.hasMore = fullPage;
            if (this.listener != null) {
                this.listener.onLoaded(this, results);
            }
        }
    }

    final void dispatchResult(boolean adLoaded, AdItem adItem, AdSlot adSlot, QueryKey request, boolean contentLoaded, ContentItem[] results) {
        // adLoaded and contentLoaded are the ad and content arrival flags, set in either order. Only the later of
        // the two callbacks sees both set and applies the page.
        if (adLoaded && contentLoaded) {
            onResult(request, adItem, adSlot, results);
        }
    }

    /**
     * Starts a trending first page with cached true, no query and page 1. The items are cleared at
     * once, before any response arrives.
     */
    public void refresh() {
        this.items.clear();
        this.index = 0;
        this.hasMore = true;
        // Fresh holders for each call are shared only by this call's two callbacks, so a late
        // callback from an earlier call writes to its own holders.
        boolean[] adLoaded = new boolean[]{false};
        AdItem[] adItems = new AdItem[]{null};
        AdSlot[] adSlots = new AdSlot[]{null};
        boolean[] contentLoaded = new boolean[]{false};
        ContentItem[][] contents = new ContentItem[][]{null};
        QueryKey request = new QueryKey(true, null, 1); // 1st page
        this.pending = request;
        // The ad and content requests are independent; either callback may post first.
        SdkCore.requestAd(this.quick ? AdConfig.AdEventType.QUARTER_TRENDING : AdConfig.AdEventType.OVERLAY_TRENDING_LIST, new QuickLoadCallback(this, adLoaded, adItems, adSlots, request, contentLoaded, contents));
        SdkCore.loadGifPage(request, this.quick, this.pageSize, true, new FeedLoadCallback(this, contentLoaded, contents, adLoaded, adItems, adSlots, request)); // 1st page
    }

    /**
     * The listener may be null; onResult and clearPending check it before calling.
     */
    public void setListener(FeedLoaderListener onLoaded) {
        this.listener = onLoaded;
    }

    /**
     * Same flow as refresh, but with cached false, the query text, the search ad event types and
     * the search callbacks. full is passed to loadGifPage in the spot where refresh passes true.
     */
    public void search(String query, boolean full) {
        this.items.clear();
        this.index = 0;
        this.hasMore = true;
        boolean[] adLoaded = new boolean[]{false};
        AdItem[] adItems = new AdItem[]{null};
        AdSlot[] adSlots = new AdSlot[]{null};
        boolean[] contentLoaded = new boolean[]{false};
        ContentItem[][] contents = new ContentItem[][]{null};
        QueryKey request = new QueryKey(false, query, 1); // 1st page
        this.pending = request;
        SdkCore.requestAd(this.quick ? AdConfig.AdEventType.QUARTER_SEARCH : AdConfig.AdEventType.OVERLAY_SEARCH_LIST, new SearchLoadCallback(this, adLoaded, adItems, adSlots, request, contentLoaded, contents));
        SdkCore.loadGifPage(request, this.quick, this.pageSize, full, new SearchCompleteCallback(this, contentLoaded, contents, adLoaded, adItems, adSlots, request)); // 1st page
    }

    public void loadMore() {
        // Does nothing once a short page has ended paging, or while a request is still pending.
        // Only content is requested here, so later pages never get an ad.
        if (this.hasMore && this.pending == null) {
            // Reuses cached and the cursor from the last applied page; for example, index 1
            // requests page 2.
            QueryKey request = new QueryKey(this.cached, this.nextCursor, this.index + 1);
            this.pending = request;
            SdkCore.loadGifPage(request, this.quick, this.pageSize, true, new LoadMoreCallback(this, request));
        }
    }

    /**
     * Clears only the paging position and query; items, hasMore and pending are kept. A later
     * loadMore asks for page 1 with cached false and no query.
     */
    public void reset() {
        this.index = 0;
        this.cached = false;
        this.nextCursor = null;
    }

    public boolean getHasMore() {
        return this.hasMore;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isCached() {
        return this.cached;
    }

    public String getNextCursor() {
        return this.nextCursor;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * onLoaded gets the raw page array, nulls included, after items is updated; onCleared follows
     * a dropped request.
     */
    public interface FeedLoaderListener {
        void onLoaded(FeedLoader feedLoader, ContentItem[] results);

        void onCleared();
    }
}
