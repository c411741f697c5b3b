/*
 * Parses a trending promotion GIF response into a content item array for the content callback. An
 * unparseable body becomes error 500, and transport failures pass through with their own code and
 * message.
 */
package app.core;

import app.sdk.base.api.ContentCallback;
import app.net.ResponseParser;
import app.sticker.core.remote.request.JsonRequest;
import app.sdk.base.api.entity.content.ContentItem;
import app.net.parse.GifListParser;
import app.sticker.core.exec.ExecutionContext;

final class GifTrendingCallback extends JsonRequest.JsonCallback {

    final ContentCallback callback;

    GifTrendingCallback(ExecutionContext.ThreadMode mode, ContentCallback callback) {
        super(mode);
        this.callback = callback;
    }

    public void parseResponse(String response) {
        ResponseParser<ContentItem[]> parser = new ResponseParser<>(response,
                new GifListParser());
        ContentItem[] list = parser.parse();
        // A null array means the parser rejected the body, so the caller gets an error instead of
        // an empty list.
        if (list == null) {
            callback.onError(500, "Failed parsing gif list.");
        } else {
            callback.onContent(list);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        callback.onError(code, message);
    }

    @Override
    public void onSuccess(Object data) {
        parseResponse((String) data);
    }
}
