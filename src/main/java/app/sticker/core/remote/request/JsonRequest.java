/*
 * Holds the callback type for JSON requests. Callers invoke callSuccess or callFailure, which
 * route onSuccess or onFailure through ExecutionContext in the mode chosen at construction.
 */
package app.sticker.core.remote.request;

import app.sticker.core.exec.ExecutionContext;

/**
 * A request whose answer is a JSON text.
 */
public final class JsonRequest {

    private JsonRequest() {
    }

    /**
     * Receives the body of a successful answer, or a status code and message; each runs in the
     * callback's thread mode.
     */
    public abstract static class JsonCallback<T> {
        /**
         * Fixed per callback, so every result of one request arrives on the same kind of thread.
         */
        final ExecutionContext.ThreadMode mode;

        protected JsonCallback(ExecutionContext.ThreadMode mode) {
            this.mode = mode;
        }

        protected abstract void onSuccess(T data);

        public abstract void onFailure(int status, String message);

        public void callSuccess(final T data) {
            ExecutionContext.execute(mode, () -> onSuccess(data));
        }

        /** Success without a result. */
        public void callSuccess() {
            // Passes null as the result, so onSuccess must handle null data.
            callSuccess(null);
        }

        public void callFailure(final int status, final String message) {
            ExecutionContext.execute(mode, () -> onFailure(status, message));
        }
    }
}
