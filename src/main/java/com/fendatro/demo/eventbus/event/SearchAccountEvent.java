/*
 * Carries one boolean close flag, set at construction or via setClose and read by isClose.
 */
package com.fendatro.demo.eventbus.event;

public class SearchAccountEvent {
    boolean close;

    public SearchAccountEvent(boolean close) {
        this.close = close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
