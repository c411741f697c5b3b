package app.core.option;

/**
 * The SDK's own look.
 */
public class DefaultDisplayConfig implements DisplayConfig {
}
