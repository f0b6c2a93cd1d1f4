package com.kwad.devTools.util;

/**
 * Stand-in for the Kuaishou ad SDK devtools' string helper (not served).
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
