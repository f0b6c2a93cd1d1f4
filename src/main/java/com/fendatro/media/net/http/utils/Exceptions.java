/*
 * Throws an IllegalArgumentException carrying the given message, so illegalArgument never returns
 * normally.
 */
package com.fendatro.media.net.http.utils;

public class Exceptions {
    public static void illegalArgument(String msg) {
        throw new IllegalArgumentException(msg);
    }
}
