/*
 * Builds a category from a JSON object using strict getters, so a missing guid, category_name or
 * package array throws JSONException to the caller. Packages are parsed one by one through
 * EmoticonPackage.parse, while code and isActive are optional and stay null when absent or JSON
 * null. Equality and hash code both derive from guid alone, so categories behave consistently as
 * set members or map keys.
 */
package app.emoticon.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {
    private String guid;
    private String name;
    private String code;
    private Boolean active;
    private List<EmoticonPackage> packages;

    public Category(JSONObject json) throws JSONException {
        guid = json.getString("guid");
        name = json.getString("category_name");
        packages = parsePackages(json.getJSONArray("emoticion_packages"));
        // isNull is true both for a missing key and for an explicit JSON null, which leaves code
        // null in either case.
        if(!json.isNull("code")) {
            code = json.optString("code", null);
        }
        if(!json.isNull("isActive")) {
            // optBoolean falls back to false when the value is present but is neither a boolean
            // nor a boolean string.
            active = json.optBoolean("isActive", false);
        }
        if(!json.isNull("region") && json.get("region") != null) {
           json.optString("region", null);
        }
    }

    /**
     * Unlike the lenient loop in Banner, a non-object entry makes getJSONObject throw here, which
     * aborts the whole category.
     */
    private List<EmoticonPackage> parsePackages(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        } else {
            List<EmoticonPackage> values = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
                EmoticonPackage data = EmoticonPackage.parse(array.getJSONObject(i));
                if (data != null) {
                    values.add(data);
                }
            }
            return values;
        }
    }

    public Boolean getActive() {
        return active;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public List<EmoticonPackage> getPackages() {
        return packages;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Category))
            return false;
        return ((Category) obj).getGuid().equals(getGuid());
    }

    @Override
    public int hashCode() {
        return getGuid().hashCode();
    }

    public String getCode() {
        return code;
    }
}
