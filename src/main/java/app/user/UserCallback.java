package app.user;

/**
 * Given to StickerApi.authorize by the host app; the SDK calls none of its members.
 */
public interface UserCallback {
}
