package app.sdk.base.common;

/**
 * Told of a request task's failure.
 */
public interface ErrorCallback {
}
