package app.core.option;

/**
 * How the SDK's views look; setConfig(null) restores the default one.
 */
public interface DisplayConfig {
}
