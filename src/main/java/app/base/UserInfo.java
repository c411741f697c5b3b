/*
 * Holds the user given to setUser. The gender string is kept as given and is turned into a Gender
 * only when read.
 */
package app.base;

import android.text.TextUtils;

import app.core.user.Gender;

import org.json.JSONObject;

/**
 * The user given to setUser.
 */
public class UserInfo {
    private final String userId;
    /**
     * Kept as given, so any string is accepted here.
     */
    private final String gender;
    public final String userName;
    public final String imei;
    public final String mac;
    public final String androidId;
    public final JSONObject extra;

    public UserInfo(String userId, String userName, String gender, String imei, String mac,
                    String androidId, JSONObject extra) {
        this.userId = userId;
        this.userName = userName;
        this.gender = gender;
        this.imei = imei;
        this.mac = mac;
        this.androidId = androidId;
        this.extra = extra;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Null when the value given maps to no Gender.
     */
    public Gender getGender() {
        // Matching is exact and case-sensitive, so "Male" or a null string gives null;
        // TextUtils.equals keeps the null case from throwing.
        for (Gender g : Gender.values()) {
            if (TextUtils.equals(g.getValue(), gender)) {
                return g;
            }
        }
        return null;
    }
}
