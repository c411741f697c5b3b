package app.core.option;

/**
 * How the SDK loads its content.
 */
public interface LoadStrategy {
}
