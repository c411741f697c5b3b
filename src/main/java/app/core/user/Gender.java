/*
 * Maps each gender to the lower-case string the SDK sends. UserInfo matches stored strings against
 * these values, and toValue turns null into null.
 */
package app.core.user;

/**
 * The user's gender as the SDK sends it.
 */
public enum Gender {
    MALE("male"),
    FEMALE("female");

    private final String value;

    Gender(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Null for null.
     */
    public static String toValue(Gender gender) {
        return gender != null ? gender.value : null;
    }
}
