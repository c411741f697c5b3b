/*
 * Reports usage events to the server. A package action goes as a form parameter on a POST to
 * /callback/package/ plus the id, and emoji usages go as a JSON body posted to /callback/emojis.
 * Both use callbacks that only log the reply.
 */
package valnezo.store.api.service;

import app.emoticon.model.Emoticon;
import valnezo.store.api.BaseApi;
import app.sticker.core.exec.ExecutionContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackApi extends BaseApi
{
  public static void sendPackageCallback(String packageId, String action) {
    Map params = new HashMap();
    params.put("action", action);
    getStore().post("/callback/package/" + packageId, params, null, new PackageCallback(ExecutionContext.ThreadMode.Current, action));
  }

  public void sendEmojiUsage(String emojiAction, List<Emoticon> emojis) {
    try {
      JSONArray eulist = new JSONArray();
      for (Emoticon em : emojis) {
        JSONObject element = new JSONObject();
        element.put("emoji_id", em.getGuid());
        element.put("emoji_text", em.getText());
        element.put("action", emojiAction);
        // package_id is left out for emojis whose package id is null or empty.
        if ((em.getPackageId() != null) && (!em.getPackageId().equals(""))) {
          element.put("package_id", em.getPackageId());
        }

        eulist.put(element);
      }
      JSONObject usages = new JSONObject();
      usages.put("usages", eulist);
      // The body looks like {"usages":[{emoji_id, emoji_text, action, package_id}, ...]}. An empty
      // emoji list still sends an empty array.
      sendPost("/callback/emojis", usages.toString().getBytes(), new EmojiCallback(this, ExecutionContext.ThreadMode.Current, emojiAction));
    } catch (Exception ex) {
      // On a JSON error no request is sent and no callback runs.
      ex.printStackTrace();
    }
  }
}
