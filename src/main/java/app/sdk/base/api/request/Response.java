package app.sdk.base.api.request;

/**
 * What the network handler hands a RequestTask when it runs it.
 */
public class Response {
}
