/*
 * Two-way callback for operations with no result value: success, or a code and message.
 */
package app.result;

/**
 * Outcome of an operation that returns nothing.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
