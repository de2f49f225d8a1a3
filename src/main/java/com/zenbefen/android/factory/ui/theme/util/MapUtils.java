package com.zenbefen.android.factory.ui.theme.util;

import java.util.Map;

/**
 * Checks on maps that may be null.
 */
public class MapUtils {

    /** Whether the map is null or has no entries. */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
