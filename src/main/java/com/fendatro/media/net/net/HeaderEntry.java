/*
 * An immutable name/value pair for one header, with both fields fixed at construction.
 */
package com.fendatro.media.net.net;

/**
 * 一条 http 头：名字与值
 */
public class HeaderEntry {
    private final String key;
    private final String value;

    public HeaderEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
