package app.core;

import app.net.GifListCallback;
import app.net.ResponseParser;
import app.net.http.JsonRequest;
import app.net.model.Gif;
import app.net.parse.GifListParser;
import app.task.ExecutionContext;

/**
 * Forwards trending results or errors to the caller's list callback.
 */
final class GifTrendingCallback extends JsonRequest.JsonCallback {

    final GifListCallback callback;

    GifTrendingCallback(ExecutionContext.ThreadMode mode, GifListCallback callback) {
        super(mode);
        this.callback = callback;
    }

    /**
     * An unparsable list becomes error 500; network failures pass their code and message through
     * unchanged.
     */
    public void parseResponse(String response) {
        ResponseParser<Gif[]> parser = new ResponseParser<>(response,
                new GifListParser());
        Gif[] list = parser.parse();
        if (list == null) {
            callback.onError(500, "Failed parsing gif list.");
        } else {
            callback.onResult(list);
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
