/*
 * Single-method callback that is handed a PageRequest describing a page.
 */
package app.feed.listener;

import app.feed.model.PageRequest;

public interface PageResultCallback {
    void onPage(PageRequest pageRequest);
}
