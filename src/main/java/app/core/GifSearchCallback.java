package app.core;

import app.net.GifListCallback;
import app.net.ResponseParser;
import app.net.http.JsonRequest;
import app.net.model.Gif;
import app.net.parse.GifListParser;
import app.task.ExecutionContext;

/**
 * Forwards search results or errors to the caller's list callback.
 */
final class GifSearchCallback extends JsonRequest.JsonCallback {

    final GifListCallback callback;

    GifSearchCallback(ExecutionContext.ThreadMode mode, GifListCallback callback) {
        super(mode);
        this.callback = callback;
    }

    /**
     * A body the parser rejects is reported as error 500; network failures keep their own code and
     * message.
     */
    public void parseResponse(String response) {
        ResponseParser<Gif[]> parser = new ResponseParser<>(response,
                new GifListParser());
        Gif[] list = parser.parse();
        if (list == null) {
            callback.onError(500, "Server response error.");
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
