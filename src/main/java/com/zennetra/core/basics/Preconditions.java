package com.zennetra.core.basics;

import java.util.Collection;

/**
 * 空值检查
 */
public class Preconditions {

    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * True for a null collection and for one without elements.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
