/*
 * Callback for one content page: the ContentItem array on success, or an error code and message.
 */
package app.sdk.base.api;

import app.sdk.base.api.entity.content.ContentItem;

/**
 * Receives one page of content, or an error.
 */
public interface ContentCallback {
    void onContent(ContentItem[] contents);

    void onError(int code, String message);
}
