/*
 * Reads status, msg and data from a JSON reply through a wrapper and deserializer. If the wrapper
 * returns null, status becomes -1 and message and data stay null.
 */
package valnezo.store.api;

import app.util.JsonWrapper;
import com.emojikit.base.parse.json.JsonDeserializer;

public class StatusResponse<T>
{
  public final int    status;
  public final String message;
  public final T      data;

  public StatusResponse(String json, JsonDeserializer<T> deserializer) {
    JsonWrapper jw = JsonWrapper.parse(json);
    if (jw != null) {
      status = jw.getInt("status", -1);
      message = jw.getString("msg");
      jw.getLong("expires_in", -1);
      data = jw.getObject("data", deserializer);
    } else {
      status = -1;
      message = null;
      data = null;
    }
  }
}
