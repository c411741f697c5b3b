package app.emoticon.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.emoticon.model.AccessToken;
import app.emoticon.model.Banner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void parsersReadTheirModels() throws Exception {
        JSONObject json = new JSONObject("{\"t\":{\"access_token\":\"tok\",\"expires_in\":7200},"
                + "\"e\":{\"guid\":\"e1\",\"emo_code\":\"smile\",\"package_id\":\"p1\",\"is_emoji\":true},"
                + "\"p\":{\"guid\":\"p1\",\"emoticions\":[{\"guid\":\"e1\"}]},"
                + "\"b\":{\"guid\":\"b1\",\"isActive\":true,\"createtime\":5}}");
        AccessToken token = new AccessTokenParser().parseAccessToken(json, "t");
        assertEquals("tok", token.token);
        assertEquals(7200, token.expiresIn);
        assertEquals("smile", new EmoticonParser().parseEmoticon(json, "e").getCode());
        assertEquals("e1", new PackageParser().parsePackage(json, "p").getEmoticons().get(0).getGuid());
        Banner banner = new BannerParser().parseBanner(json, "b");
        assertEquals(true, banner.getActive());
        assertEquals(5, banner.getCreateTime().getTime());
    }

    @Test
    public void missingNullAndWrongValuesGiveNull() throws Exception {
        JSONObject json = new JSONObject("{\"nul\":null,\"neg\":{\"access_token\":\"t\",\"expires_in\":-1},"
                + "\"notoken\":{\"access_token\":null,\"expires_in\":1},\"cat\":{\"guid\":\"c\"}}");
        JSONArray array = new JSONArray("[\"a\",null,5]");
        StringParser strings = new StringParser();
        assertNull(strings.parseString(json, "nul"));
        assertNull(strings.parseString(json, "absent"));
        assertNull(strings.parseStringAt(array, 1));
        assertNull(strings.parseStringAt(array, 3));
        assertNull(new AccessTokenParser().parseAccessToken(json, "neg"));
        assertNull(new AccessTokenParser().parseAccessToken(json, "notoken"));
        assertNull(new EmoticonParser().parseEmoticonAt(array, 0));
        assertNull(new PackageParser().parsePackageAt(array, 9));
        assertNull(new CategoryParser().parseCategory(json, "cat"));
        assertNull(new EmojiCountParser().parseEmojiCount(json, "absent"));
        Banner empty = new BannerParser().parseBanner(json, "absent");
        assertNull(empty.getGuid());
        assertNull(empty.getActive());
    }
}
