package app.core.option;

/**
 * The SDK's own loading.
 */
public class DefaultLoadStrategy implements LoadStrategy {
}
