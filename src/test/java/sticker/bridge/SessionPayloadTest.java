/*
 * Checks that SessionPayload.encode and parse round-trip text and session id, that the encoded
 * form starts with "@@" and does not hold the session id in the clear, and that plain text, or
 * marked text that fails to decode, parses back whole with no session id.
 */
package sticker.bridge;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionPayloadTest {

    @Test
    public void encodeParseRoundTripAndPlainOrBrokenTextKeptWhole() {
        String encoded = new SessionPayload("héllo [cat]", "s-42").encode();
        assertEquals("@@", encoded.substring(0, 2));
        // The session id must not appear in the clear in the encoded form.
        assertFalse(encoded.contains("s-42"));
        SessionPayload parsed = SessionPayload.parse(encoded);
        assertEquals("héllo [cat]", parsed.text);
        assertEquals("s-42", parsed.sessionId);
        SessionPayload plain = SessionPayload.parse("just text");
        assertEquals("just text", plain.text);
        assertNull(plain.sessionId);
        // A string with the marker that fails to decode is kept whole as text instead of throwing.
        assertEquals("@@not-des", SessionPayload.parse("@@not-des").text);
        StringBuilder longText = new StringBuilder();
        // Builds text of at least 5000 characters to check that long payloads also survive the
        // round trip.
        while (longText.length() < 5000) {
            longText.append("[cat]");
        }
        assertEquals(longText.toString(), SessionPayload.parse(new SessionPayload(longText.toString(), "s-42").encode()).text);
    }
}
