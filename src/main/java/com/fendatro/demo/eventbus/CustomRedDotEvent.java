/*
 * Wraps a single boolean flag, fixed at construction and changeable later through setRedDot, read
 * via isRedDot.
 */
package com.fendatro.demo.eventbus;

public class CustomRedDotEvent {
    boolean isRedDot;
    public CustomRedDotEvent(boolean isRedDot) {
        this.isRedDot = isRedDot;
    }

    public void setRedDot(boolean redDot) {
        isRedDot = redDot;
    }

    public boolean isRedDot() {
        return isRedDot;
    }
}
