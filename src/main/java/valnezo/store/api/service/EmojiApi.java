/*
 * Looks up emoticons by code. A single code is fetched with a GET under /emoji/code/. Several
 * codes are fetched at once by POSTing a JSON body to /emoji/codes.
 */
package valnezo.store.api.service;

import app.emoticon.model.Emoticon;
import valnezo.store.api.BaseApi;
import valnezo.store.api.ResponseCallback;
import valnezo.store.api.SafeResponseCallback;
import app.sticker.core.exec.ExecutionContext;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiApi extends BaseApi
{
  public void getEmojiByCode(String code, ResponseCallback<Emoticon> callback) {
    sendGet("/emoji/code/" + code, new EmojiByCodeCallback(this, ExecutionContext.ThreadMode.Current, callback));
  }

  public void getEmojisByCodes(List<String> codes, SafeResponseCallback<List<Emoticon>> callback) {
    // An empty list sends no request and reports success at once through the callback's
    // no-argument callSuccess.
    if (codes.size() == 0) {
      callback.callSuccess();
    }
    else
      try {
        sendPost("/emoji/codes", buildCodesBody(codes), new EmojisCallback(this, ExecutionContext.ThreadMode.Current, callback));
      }
      catch (JSONException ex) {
        // If building the body fails, no request is sent and the callback is never notified.
        ex.printStackTrace();
      }
  }

  /**
   * Builds {"codes":[...]} in list order, so [a, b] becomes {"codes":["a","b"]}. The bytes use the
   * platform default charset.
   */
  private static byte[] buildCodesBody(List<String> codes)
    throws JSONException
  {
    JSONArray array = new JSONArray();
    for (String code : codes)
      array.put(code);
    JSONObject json = new JSONObject();
    json.put("codes", array);
    return json.toString().getBytes();
  }
}
