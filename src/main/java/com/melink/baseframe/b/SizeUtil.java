/*
 * Rounds a float to the nearest int with halves going upward, e.g. 2.5 to 3 and -2.5 to -2.
 */
package com.melink.baseframe.b;

/**
 * Rounds a size given as a float to whole units.
 */
public final class SizeUtil {
    private SizeUtil() {
    }

    public static int round(float value) {
        return Math.round(value);
    }
}
