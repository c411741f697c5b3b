package app.base;

/**
 * Given with a location update.
 */
public interface LocationCallback {
}
