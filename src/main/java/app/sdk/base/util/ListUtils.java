/*
 * Index-clamping list insert. For example, index 7 on a list of size 3 appends at 3, and index -2
 * inserts at 0.
 */
package app.sdk.base.util;

import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Inserts at index, kept within 0 and the list's size.
     */
    public static <T> void insert(int index, List<T> list, T item) {
        list.add(Math.max(0, Math.min(index, list.size())), item);
    }
}
