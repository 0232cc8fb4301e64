/** Stand-in for the maker's common library collection helpers (not available). */
package com.smart.system.commonlib;

import java.util.ArrayList;
import java.util.List;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** A new mutable list of the items, without the nulls. */
    @SafeVarargs
    public static <T> List<T> asListExcludeNull(T... items) {
        List<T> list = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
