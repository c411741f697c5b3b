/*
 * Handles the server reply to a token refresh. onSuccess passes the body to parseResponse, which
 * parses an AccessToken and computes its local expiry. It saves the token and expiry to the same
 * preference store that TokenRefreshTask read from, then hands a CachedToken to the callback.
 * Error codes, a missing data object and transport failures all go to callback.onFailure.
 */
package sticker.bridge;

import app.sticker.core.exec.ExecutionContext.ThreadMode;
import valnezo.store.api.ApiResponse;
import valnezo.store.api.ObjectResponse;
import app.emoticon.model.AccessToken;
import app.emoticon.parse.AccessTokenParser;
import app.net.api.AccessCallback;
import app.sticker.core.remote.request.JsonRequest;
import app.util.PrefStore;

class TokenResponseHandler extends JsonRequest.JsonCallback {
  private final AccessCallback callback;

  private final PrefStore tokenStore;

  private final String openId;

  TokenResponseHandler(TokenRefreshTask tokenRefreshTask,
      ThreadMode mode, PrefStore prefStore, AccessCallback callback, String openId) {
    super(mode);
    tokenStore = prefStore;
    this.callback = callback;
    this.openId = openId;
  }

  protected void parseResponse(String content) {
    ApiResponse obj = new ObjectResponse<>(
        content, new AccessTokenParser());
    int errorCode = obj.getErrorCode();
    if (errorCode == 0) {
      AccessToken data = (AccessToken) obj.getData();
      if (data != null) {
        // expiresIn is in seconds. Lifetimes under seven days are used as given, longer ones are
        // cut to one day, and a minute is taken off. For 7200 s the expiry is now + 7,200,000 -
        // 60,000 = now + 7,140,000 ms. For 2,592,000 s it is now + 86,400,000 - 60,000 ms.
        long expireTime = data.expiresIn;
        long millis = expireTime * 1000;
        if (millis < 7 * 24 * 3600 * 1000L) { // less than seven days
          millis = expireTime * 1000;
        } else {
          millis = 24 * 3600 * 1000L;
        }
        expireTime = System.currentTimeMillis() + millis - 60 * 1000L;
        tokenStore.putString(ApiClient.TokenKey.TOKEN, data.token);
        tokenStore.putLong(ApiClient.TokenKey.EXPIRE_TIME, expireTime);
        callback.onSuccess(new ApiClient.CachedToken(openId, data.token, expireTime));
      } else {
        // Code 400 reports a success code that came with no token data.
        callback.onFailure(400, "ACI API response wrong.");
      }
    } else {
      // A nonzero server error code is passed on with the server's message.
      callback.onFailure(errorCode, obj.getMessage());
    }
  }

  @Override
  public void onFailure(int statusCode, String message) {
    callback.onFailure(statusCode, message);
  }

  @Override
  protected void onSuccess(Object res) {
    // The body must arrive as a String; the cast throws for any other type.
    parseResponse((String)res);
  }

}
