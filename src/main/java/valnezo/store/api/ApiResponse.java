/*
 * Parses a JSON reply into a shared envelope holding an error code, a message, an expiry and a
 * typed payload that subclasses fill in. Bad input does not throw out of the constructor: when
 * parsing fails, the JSON stays null and every field keeps its default.
 */
package valnezo.store.api;

import org.json.JSONObject;

public abstract class ApiResponse<T>
{
  private final JSONObject  json;
  /**
   * Stays -1 when the reply has no non-null error_code or could not be parsed at all.
   */
  private int     errorCode = -1;
  private String  message;
  private long    expiresIn;
  /**
   * Package-private so that subclass constructors can set it after super() has parsed the
   * envelope.
   */
  T               data;

  ApiResponse(String json) {
    JSONObject obj = null;
    try
    {
      obj = new JSONObject(json);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    this.json = obj;
    if (this.json != null) {
      try
      {
        if (this.json.has("error_code") && !this.json.isNull("error_code"))
          errorCode = this.json.optInt("error_code", -1);
        if (this.json.has("message") && !this.json.isNull("message"))
          message = this.json.optString("message", null);
        if (this.json.has("expires_in") && !this.json.isNull("expires_in"))
          expiresIn = this.json.optLong("expires_in", -1);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }

  public int getErrorCode()
  {
    return errorCode;
  }

  public String getMessage() {
    return message;
  }

  JSONObject getJson() {
    return json;
  }

  public T getData() {
    return data;
  }

  public long getExpiresIn() {
    return expiresIn;
  }
}
