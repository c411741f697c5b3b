/*
 * Pool choice passed to HttpClient.get and post; DEFAULT is the only value.
 */
package app.net.http;

/**
 * The pool a request runs on.
 */
public enum ExecutorType {
    DEFAULT
}
