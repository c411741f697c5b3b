/*
 * Builds the signed query parameters for the sticker API and hands token work to a handler.
 * enqueue posts a TokenRefreshTask, which either returns the CachedToken stored under the TokenKey
 * names or fetches a new one. buildParams then merges the common device parameters, the user's
 * openid and the token's access_token, and signs the whole map with signRequest. The signature is
 * computed last, over every other pair, so a parameter added after addSignature is not covered by
 * it.
 */
package sticker.bridge;

import android.os.Build;
import android.text.TextUtils;

import app.base.DeviceInfo;
import app.core.SdkCore;
import app.net.AdSettings;
import app.net.api.AccessCallback;
import app.net.api.BaseApiClient;
import app.net.api.Cacheable;
import app.util.CodecUtils;
import app.util.PrefStore;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for all APIs.
 */
public class ApiClient extends BaseApiClient {
  /**
   * Receives token-refresh tasks as messages; SdkManager.start builds this client with
   * SdkCore.getNetwork().
   */
  private final AdSettings handler;

  /**
   * Constructor.
   *
   * @param handler the request queue to enqueue task to
   */
  public ApiClient(AdSettings handler) {
    this.handler = handler;
  }

  /**
   * Takes the MD5 of three parts in order: the base URL with its scheme rewritten to http, the
   * path, and the key=value pairs sorted by key and joined with &. The digest is upper-cased. For
   * params {b=2, a=1} and path /token, the digested string is that base URL followed by
   * /tokena=1&b=2. Null params give an empty string.
   */
  public static String signRequest(String path, Map<String, String> params) throws NoSuchAlgorithmException {
    if (params != null) {
      List<String> keys = new ArrayList<>(params.keySet());
      Collections.sort(keys);
      List<Object> list = new ArrayList<>();
      for (String key : keys) {
        list.add(key + "=" + params.get(key));
      }
      return CodecUtils.md5("https://api.stickers.example:1443/api/v1".replaceAll("^https:", "http:") + path
          + TextUtils.join("&", list)).toUpperCase();
    } else {
      return "";
    }
  }

  // adds common parameters to the given params map
  static Map<String, String> addCommonParams(Map<String, String> params) {
    // A null map is replaced by a new one, so callers that pass null must use the returned map.
    if (params == null) {
      params = new HashMap<>();
    }
    params.put("timestamp", String.valueOf(System.currentTimeMillis()));
    params.put("ssl_res", "true");
    params.put("device_no", DeviceInfo.getDeviceNo());
    params.put("os", "Android" + Build.VERSION.RELEASE);
    params.put("app_id", SdkCore.appKey);
    params.put("sdk_version", "3.2.0");
    String appName = DeviceInfo.getAppName();
    // app_name is left out, rather than stored as null, when the app name is unknown.
    if (appName != null) {
      params.put("app_name", appName);
    }
    params.put("package_name", DeviceInfo.getPackageName());
    params.put("provider", "sdk");
    params.put("timestamp", String.valueOf(System.currentTimeMillis()));
    return params;
  }

  // adds signature to the given params map
  static Map<String, String> addSignature(String path, Map<String, String> params) throws NoSuchAlgorithmException {
    params.put("signature", signRequest(path, params));
    return params;
  }

  @Override
  public void enqueue(AccessCallback queue) {
    handler.obtainMessage(0, new TokenRefreshTask(this, queue)).sendToTarget();
  }

  @Override
  public Map<String, String> buildParams(String path, Cacheable content, Map<String, String> params) throws NoSuchAlgorithmException {
    Map<String, String> params2 = addCommonParams(params);
    // The cast throws ClassCastException for any Cacheable other than CachedToken.
    params2.put("openid", ((CachedToken)content).openId);
    String accessToken = ((CachedToken)content).accessToken;
    if (accessToken != null) {
      params2.put("access_token", accessToken);
    }
    // signRequest digests every pair in the map, so a signature left in a reused map would
    // otherwise be folded into the new digest.
    params2.remove("signature");
    return addSignature(path, params2);
  }

  @Override
  public String getBaseUrl() {
    return "https://api.stickers.example:1443/api/v1";
  }


  /**
   * Preference keys for the token and its expiry. TokenRefreshTask reads them and
   * TokenResponseHandler writes them, both in the same accessToken store.
   */
  enum TokenKey implements PrefStore.KeyProvider {
    // The access token.
    TOKEN("token"),
    // The access token's expire time last acquired.
    EXPIRE_TIME("expiretime");

    private final String value;

    TokenKey(String value) {
      this.value = value;
    }

    @Override
    public String key() {
      return value;
    }
  }

  /**
   * The access token data in cache.
   */
  public static class CachedToken implements Cacheable {
    private final String openId;
    public final String accessToken;
    public final long expireTime;

    /**
     * Constructs a new CachedToken object.
     *
     * @param openId current user id.
     * @param accessToken the access token
     * @param expireTime expire time in milliseconds
     */
    CachedToken(String openId, String accessToken, long expireTime) {
      this.openId = openId;
      this.accessToken = accessToken;
      this.expireTime = expireTime;
    }

    @Override
    public boolean isValid() {
      // The -1 default that TokenRefreshTask uses when nothing is stored always fails the time
      // test.
      return accessToken != null && expireTime > System.currentTimeMillis();
    }
  }

}
