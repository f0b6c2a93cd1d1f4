/*
 * Event-bus payload carrying the notices' read-state text, which subscribers check to decide
 * whether the red point shows.
 */
package com.fendatro.demo.eventbus;

/**
 * Carries the read state of the notices; "0" means unread, so the red point shows.
 */
public class RedPointShowEvent {
    private String read;

    public RedPointShowEvent(String read) {
        this.read = read;
    }

    public String getRead() {
        return read;
    }
}
