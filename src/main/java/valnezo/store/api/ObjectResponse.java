/*
 * Parses the envelope and sets data from its data field through the given parser; a missing, null
 * or failing field leaves data null.
 */
package valnezo.store.api;

import app.common.json.JsonParser;

import org.json.JSONObject;

public class ObjectResponse<T> extends ApiResponse<T>
{
  public ObjectResponse(String json, JsonParser<T> c) {
    super(json);
    JSONObject j = getJson();
    if ((j != null) && (j.has("data")) && (!j.isNull("data")))
      try {
        this.data = c.constructFromObject(j, "data");
      } catch (Exception ex) {
        ex.printStackTrace();
      }
  }
}
