package app.sdk.base;

/**
 * A request made for the user, carried by a RequestTask.
 */
public interface UserRequest {
}
