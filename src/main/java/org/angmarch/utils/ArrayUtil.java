/*
 * Null-tolerant emptiness check: null counts as empty.
 */
package org.angmarch.utils;

import java.util.Collection;

public class ArrayUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
