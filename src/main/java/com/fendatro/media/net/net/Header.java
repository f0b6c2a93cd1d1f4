/*
 * An ordered list of header name/value pairs that allows duplicates, plus a separate status line.
 */
package com.fendatro.media.net.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * http 头的集合：状态行与按顺序保存的各条头，同名的头可以有多条
 */
public class Header implements Iterable<HeaderEntry> {
    private String topLine;
    private final List<HeaderEntry> entries = new ArrayList<>();

    public void setTopLine(String topLine) {
        this.topLine = topLine;
    }

    public void add(String key, String value) {
        entries.add(new HeaderEntry(key, value));
    }

    /**
     * Counts entries only, so a header with just a top line set still reads as empty.
     */
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public Iterator<HeaderEntry> iterator() {
        // Returns the list's own iterator, so calling remove() through it changes this header.
        return entries.iterator();
    }
}
