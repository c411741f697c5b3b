/*
 * Supplies an access token for a user. The stored token and expiry are read from the accessToken
 * preferences, and a token that is still valid is passed to the callback at once. Otherwise a
 * signed refresh request is posted to the token endpoint. TokenResponseHandler then stores the new
 * token and calls back, so the callback runs synchronously only on a cached hit.
 */
package sticker.bridge;

import app.sticker.core.exec.ExecutionContext.ThreadMode;
import app.core.SdkCore;
import app.net.AdSettings;
import app.net.api.AccessCallback;
import app.net.api.ApiTask;
import app.net.api.Cacheable;
import app.net.http.ExecutorType;
import app.net.http.HttpClient;
import app.util.PrefStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the stored access token, or requests a new one from the server.
 */
class TokenRefreshTask extends ApiTask<AccessCallback> {

  TokenRefreshTask(ApiClient client, AccessCallback callback) {
    super(callback);
  }

  @Override
  protected void execute(Cacheable key, AccessCallback callback) {
    // The key must be an AdSettings.TokenRequest; its openId goes into both the cached token and
    // the request.
    String openId = ((AdSettings.TokenRequest)key).openId;
    // retrieve access token & expireTime
    PrefStore prefStore = new PrefStore("accessToken", SdkManager.getContext());
    ApiClient.CachedToken token = new ApiClient.CachedToken(openId,
        prefStore.getString(ApiClient.TokenKey.TOKEN, null),
        prefStore.getLong(ApiClient.TokenKey.EXPIRE_TIME, -1L));

    // Valid means the token is non-null and not past its stored time. The response handler already
    // sets that time one minute early.
    if (token.isValid()) { // return access token from acquired token
      callback.onSuccess(token);
      return;
    }

    // otherwise, load from internet
    Map<String, String> params = new HashMap<>();
    try {
      params.put("op", "refresh");
      params.put("appid", SdkCore.appKey);
      params.put("secret", SdkCore.appSecret);
      ApiClient.addCommonParams(params);
      // openid is added before addSignature, so it is covered by the signature, as are the appid
      // and secret pairs.
      params.put("openid", openId);
      // Signed against /token, the same path that the URL below uses.
      ApiClient.addSignature("/token", params);

      String url = "https://api.stickers.example:1443/api/v1" + "/token";

      // get from server
      HttpClient.post(url, params, new TokenResponseHandler(this,
          ThreadMode.Background, prefStore, callback, openId), ExecutorType.DEFAULT);
    } catch (Exception e) {
      // Any failure while building or posting the request, such as MD5 being unavailable, is
      // reported as code 500.
      e.printStackTrace();
      callback.onFailure(500, "See above exception.");
    }
  }

}
