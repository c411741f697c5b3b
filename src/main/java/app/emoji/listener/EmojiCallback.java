/*
 * Reports success, with whether the result was cached, or failure with a code and message.
 */
package app.emoji.listener;

// Result callback
public interface EmojiCallback {
    public void onSuccess(boolean isCached);

    public void onFailure(int code, String errMsg);
}
