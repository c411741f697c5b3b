/*
 * Feeds small JSON fixtures to each emoticon parser and checks the field it reads. Missing, null,
 * wrongly typed or invalid input is expected to give null, except that a banner always comes back
 * as an object.
 */
package app.emoticon.parse;

import static org.junit.Assert.*;

import app.emoticon.model.Category;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void parsersReadTheirModels() throws Exception {
        // One object carries each parser's input under its own key: t, e, p and b.
        JSONObject json = new JSONObject("{\"t\":{\"access_token\":\"tok\",\"expires_in\":7200},"
                + "\"e\":{\"emo_code\":\"smile\"},\"p\":{\"emoticions\":[{\"guid\":\"e1\"}]},\"b\":{\"isActive\":true}}");
        assertEquals(7200, new AccessTokenParser().parseAccessToken(json, "t").expiresIn);
        assertEquals("smile", new EmoticonParser().parseEmoticon(json, "e").getCode());
        assertEquals("e1", new PackageParser().parsePackage(json, "p").getEmoticons().get(0).getGuid());
        assertEquals(true, new BannerParser().parseBanner(json, "b").getActive());
        // Both categories share guid "c1" but have different names. The set keeps one, so Category
        // equality ignores the name.
        JSONArray categories = new JSONArray("[{\"guid\":\"c1\",\"category_name\":\"Hot\",\"emoticion_packages\":[]},"
                + "{\"guid\":\"c1\",\"category_name\":\"Hot again\",\"emoticion_packages\":[]}]");
        Set<Category> unique = new HashSet<Category>();
        unique.add(new CategoryParser().parseCategoryAt(categories, 0));
        unique.add(new CategoryParser().parseCategoryAt(categories, 1));
        assertEquals(1, unique.size());
    }

    @Test
    public void missingNullAndWrongValuesGiveNull() throws Exception {
        JSONObject json = new JSONObject("{\"nul\":null,\"neg\":{\"access_token\":\"t\",\"expires_in\":-1},"
                + "\"cat\":{\"guid\":\"c\"}}");
        // Element 0 is a string, not an object, and index 9 is beyond the array's end; both parse
        // to null.
        JSONArray array = new JSONArray("[\"a\",null]");
        assertNull(new StringParser().parseString(json, "nul"));
        assertNull(new StringParser().parseStringAt(array, 1));
        // A negative expires_in makes the whole token null.
        assertNull(new AccessTokenParser().parseAccessToken(json, "neg"));
        assertNull(new EmoticonParser().parseEmoticonAt(array, 0));
        assertNull(new PackageParser().parsePackageAt(array, 9));
        // A category holding only a guid is rejected.
        assertNull(new CategoryParser().parseCategory(json, "cat"));
        assertNull(new EmojiCountParser().parseEmojiCount(json, "absent"));
        // For an absent key the banner parser still returns an object, whose active flag is null.
        assertNull(new BannerParser().parseBanner(json, "absent").getActive());
    }
}
