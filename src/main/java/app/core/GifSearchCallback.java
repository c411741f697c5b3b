/*
 * Parses a promotion GIF search response into a content item array and hands it to the content
 * callback. A response that cannot be parsed is reported as error 500, and transport failures are
 * forwarded with their own code and message.
 */
package app.core;

import app.sdk.base.api.ContentCallback;
import app.net.ResponseParser;
import app.sticker.core.remote.request.JsonRequest;
import app.sdk.base.api.entity.content.ContentItem;
import app.net.parse.GifListParser;
import app.sticker.core.exec.ExecutionContext;

final class GifSearchCallback extends JsonRequest.JsonCallback {

    final ContentCallback callback;

    GifSearchCallback(ExecutionContext.ThreadMode mode, ContentCallback callback) {
        super(mode);
        this.callback = callback;
    }

    public void parseResponse(String response) {
        ResponseParser<ContentItem[]> parser = new ResponseParser<>(response,
                new GifListParser());
        ContentItem[] list = parser.parse();
        if (list == null) {
            callback.onError(500, "Server response error.");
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
        // The data is cast to String, so the request layer must deliver response text.
        parseResponse((String) data);
    }
}
