/*
 * Unwraps the hosts' standard JSON envelope and hands its data entry to a JsonDeserializer, so
 * each caller only supplies how data is read.
 */
package app.net;

import app.util.JsonWrapper;

import com.emojikit.base.parse.json.JsonDeserializer;

/**
 * Reads the SDK hosts' answer {"status":0,"msg":..,"data":..}: the data, or null for a body that
 * is no JSON, has a non-zero status, or data the parser rejects.
 */
public class ResponseParser<T> {
    private final String response;
    private final JsonDeserializer<T> parser;

    public ResponseParser(String response, JsonDeserializer<T> parser) {
        this.response = response;
        this.parser = parser;
    }

    public T parse() {
        JsonWrapper json = JsonWrapper.parse(response);
        if (json == null || json.getInt("status", -1) != 0) {
            return null;
        }
        // Any exception from the deserializer is printed and turned into null, so callers see one
        // failure signal for every unusable answer.
        try {
            return json.getObject("data", parser);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
