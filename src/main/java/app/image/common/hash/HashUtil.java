/*
 * Turns bytes into a lower-case hex SHA-1 for cache file names.
 */
package app.image.common.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names for cache entries.
 */
public final class HashUtil {
    private HashUtil() {
    }

    /**
     * Lower-case hex SHA-1 of the bytes.
     */
    public static String hash(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                // The mask gives an int from 0 to 255, so a byte of -1 prints as ff and each byte
                // takes exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-1, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
