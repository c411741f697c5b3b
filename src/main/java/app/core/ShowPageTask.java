package app.core;

import app.sdk.base.api.ContentCallback;
import app.feed.query.QueryKey;

/**
 * Loads one page for a query key and picks the source by the key's cached flag.
 */
final class ShowPageTask implements Runnable {
    final QueryKey state;
    final int pageIndex;

    final boolean refresh;
    final ContentCallback loadCallback;

    ShowPageTask(QueryKey queryKey, int pageIndex, boolean refresh, ContentCallback contentCallback) {
        this.state = queryKey;
        this.pageIndex = pageIndex;

        this.refresh = refresh;
        this.loadCallback = contentCallback;
    }

    @Override
    public void run() {
        // Cached keys go to the trending list and ignore the query text; other keys search with
        // it.
        if (this.state.cached) {
            PromotionApi.loadTrendingPromotions(SdkCore.INSTANCE.network, this.state.page, this.pageIndex, this.refresh, this.loadCallback);
        } else {
            PromotionApi.searchPromotions(SdkCore.INSTANCE.network, this.state.query, this.state.page, this.pageIndex, this.refresh, this.loadCallback);
        }
    }
}
