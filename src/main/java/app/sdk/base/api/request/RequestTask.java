/*
 * Template for handler work: execute forwards the response, together with the request captured at
 * construction, to onResponse.
 */
package app.sdk.base.api.request;

/**
 * Work queued on the network handler, run there with the network's current response.
 */
public abstract class RequestTask<T> {
    private final T request;

    protected RequestTask(T request) {
        this.request = request;
    }

    public final void execute(Response response) {
        onResponse(response, request);
    }

    protected abstract void onResponse(Response response, T request);
}
