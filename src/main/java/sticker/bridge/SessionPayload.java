/*
 * Packs a text and an optional session id into one string, and unpacks it again. encode writes the
 * text length as three hex digits, then the text, then a JSON object holding session_id; it
 * encrypts that with TripleDesUtil and prefixes @@. parse reverses the steps. Input that does not
 * start with @@, or fails to decode, comes back as the whole string with a null session id.
 */
package sticker.bridge;

import com.valnezo.sdk.codec.tripledes.TripleDesUtil;

import app.util.JsonWrapper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains a text together with its session id.
 */
public class SessionPayload {
  public final String text;
  public final String sessionId;

  /**
   * Construct with the given information.
   */
  public SessionPayload(String text, String sessionId) {
    this.text = text;
    this.sessionId = sessionId;
  }

  /**
   * Parse the string, and return a new SessionPayload object.
   */
  public static SessionPayload parse(String str) {
    // str must not be null. For text hi with session s1, the plaintext is 002hi followed by the
    // JSON. Here idx is 0x002 = 2, so text is body[3,5) and the JSON starts at index 5.
    if (str.startsWith("@@")) {
      try {
        String sub = str.substring(2);
        String body = TripleDesUtil.decrypt(sub);
        int idx = Integer.parseInt(body.substring(0, 3), 16);
        String text = body.substring(3, 3 + idx);
        JsonWrapper jsonSession = JsonWrapper.fromString(body.substring(3 + idx));
        if (jsonSession != null) {
          return new SessionPayload(text, jsonSession.getString("session_id"));
        } else {
          return new SessionPayload(text, null);
        }
      } catch (Exception e) {
        // Any failure, such as a bad decrypt, a non-hex length or a body that is too short, falls
        // through to the plain-text result below.
        e.printStackTrace();
      }
    }
    return new SessionPayload(str, null);
  }

  private JSONObject buildSessionJson() {
    JSONObject json = new JSONObject();
    try {
      // With a null sessionId, the org.json put removes the key, so the object is empty.
      json.put("session_id", sessionId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  /**
   * Convert to string. A text too long for the three-digit length is given back as it is.
   */
  public String encode() {
    // 0xFFF = 4095 is the largest length that three hex digits can hold. Longer text goes out
    // unencoded, and parse returns it as plain text unless it begins with @@.
    if (text.length() > 0xFFF) {
      return text;
    }
    try {
      // Lengths count UTF-16 chars, which matches the substring offsets that parse uses.
      String input = String.format(Locale.ENGLISH, "%03X%s%s", text.length(), text, buildSessionJson());
      return "@@" + TripleDesUtil.encrypt(input);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return text;
  }

}
