/*
 * Receives either an error code with message or a list of string items.
 */
package app.feed.listener;

import java.util.List;

public interface FeedErrorListener {
    void onError(int code, String message);

    void onItems(List<String> list);
}
