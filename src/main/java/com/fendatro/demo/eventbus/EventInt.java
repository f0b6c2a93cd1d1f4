/*
 * Event-bus payload carrying one int row position, set once at construction and only read
 * afterwards.
 */
package com.fendatro.demo.eventbus;

/**
 * Carries the row index picked in a popup list.
 */
public class EventInt {
    private int position;

    public EventInt(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
