/*
 * Feeds raw JSON bodies straight into ListResponse, ObjectResponse and StatusResponse with their
 * parsers, with no network, and checks what each one exposes. The first test uses well-formed
 * bodies. The second uses malformed or partial ones and expects the fallbacks: -1 for the error
 * code, status and expires_in, and null for data.
 */
package valnezo.store.api;

import static org.junit.Assert.*;

import app.emoticon.model.Category;
import app.emoticon.model.EmojiCount;
import app.emoticon.parse.CategoryParser;
import app.emoticon.parse.EmojiCountParser;
import app.emoticon.parse.StringParser;

import com.emojikit.store.model.api.collect.CollectionList;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponsesTest {

    @Test
    public void responsesCarryWhatTheirParsersBuild() {
        // The body lists two categories, but only the one with a guid is expected back, so an
        // entry without a guid is dropped by the parse.
        ListResponse<Category> list = new ListResponse(
                "{\"error_code\":0,\"expires_in\":60,\"data_list\":[{\"guid\":\"c1\",\"category_name\":\"Cats\","
                        + "\"emoticion_packages\":[{\"guid\":\"p1\"}]},{\"category_name\":\"no guid\"}]}",
                new CategoryParser());
        List<Category> categories = list.getData();
        assertEquals(1, categories.size());
        assertEquals("p1", categories.get(0).getPackages().get(0).getGuid());
        assertEquals(60, list.getExpiresIn());
        ObjectResponse<EmojiCount> count = new ObjectResponse(
                "{\"error_code\":0,\"data\":{\"newEmojiCount\":3}}", new EmojiCountParser());
        assertEquals(3, count.getData().getCount());
        StatusResponse<CollectionList> status = new StatusResponse<>(
                "{\"status\":0,\"msg\":\"ok\",\"data\":[{\"emoji_type\":\"gif\",\"emoji_data\":\"g1\"}]}",
                CollectionList.DESERIALIZER);
        assertEquals("g1", status.data.getFirst().data.getValue());
    }

    @Test
    public void badOrPartialBodies() {
        ObjectResponse<String> broken = new ObjectResponse("not json", new StringParser());
        assertEquals(-1, broken.getErrorCode());
        assertNull(broken.getData());
        assertEquals(-1, new ObjectResponse("{\"expires_in\":\"soon\"}", new StringParser()).getExpiresIn());
        // A data_list holding only nulls is expected to give null data, not an empty list.
        assertNull(new ListResponse("{\"data_list\":[null,null]}", new StringParser()).getData());
        assertNull(new ObjectResponse("{\"data\":{\"newEmojiCount\":\"x\"}}", new EmojiCountParser()).getData());
        assertEquals(-1, new StatusResponse<>("{\"msg\":\"m\"}", CollectionList.DESERIALIZER).status);
        // A top-level array instead of an object also leaves status at -1.
        assertEquals(-1, new StatusResponse<>("[]", CollectionList.DESERIALIZER).status);
    }
}
