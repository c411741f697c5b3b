/*
 * Builds a random 36-character UUID string. compact removes the four dashes to leave 32
 * characters, and a non-null prefix goes in front, so prefix "s" gives 33 characters.
 */
package sdk.core.base.id;

import java.util.UUID;

/**
 * Makes the session ids of sends: a random id, without dashes when compact, after the prefix if
 * one is given.
 */
public final class IdGenerator {
    private IdGenerator() {
    }

    public static String create(boolean compact, String prefix) {
        String id = UUID.randomUUID().toString();
        if (compact) {
            id = id.replace("-", "");
        }
        return prefix != null ? prefix + id : id;
    }
}
