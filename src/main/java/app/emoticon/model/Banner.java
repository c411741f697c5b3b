/*
 * Builds a banner from a JSON object by reading its identity, name, code, active flag and
 * timestamps, plus a nested list of emoticon packages built through EmoticonPackage.parse. A null
 * JSON object leaves every field null. Equality compares guids only.
 */
package app.emoticon.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Banner {
    private String guid;
    private String name;
    private String code;
    private Boolean active;
    private List<EmoticonPackage> packages;
    private Date createTime;
    private Date updateTime;

    public Banner(JSONObject json) {
        if (json != null) {
            guid = json.optString("guid");
            name = json.optString("banner_name");
            // A missing or non-array value gives null packages, not an empty list.
            packages = parsePackages(json.optJSONArray("emoticion_packages"));
            code = json.optString("code");
            // Missing timestamps fall back to millisecond 0 of the epoch, so both dates are
            // non-null whenever json is present.
            createTime = new Date(json.optLong("createtime", 0));
            updateTime = new Date(json.optLong("updatetime", 0));
            active = json.optBoolean("isActive", false);
        }
    }

    /**
     * Non-object entries reach EmoticonPackage.parse as null, and any entry it returns null for is
     * dropped, so the list can be shorter than the array.
     */
    private static List<EmoticonPackage> parsePackages(JSONArray json) {
        if (json == null) {
            return null;
        } else {
            List<EmoticonPackage> values = new ArrayList<>();
            for (int i = 0; i < json.length(); ++i) {
                EmoticonPackage data = EmoticonPackage.parse(json.optJSONObject(i));
                if (data != null) {
                    values.add(data);
                }
            }
            return values;
        }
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

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Banner))
            return false;
        return ((Banner) obj).getGuid().equals(getGuid());
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Boolean getActive() {
        return active;
    }
}
