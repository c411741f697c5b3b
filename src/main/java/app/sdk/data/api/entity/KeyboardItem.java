package app.sdk.data.api.entity;

/**
 * An item a keyboard input targets.
 */
public class KeyboardItem {
}
