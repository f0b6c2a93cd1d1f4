/*
 * Holds one boolean flag, set at construction or via setRedDot and returned by isRedDot.
 */
package com.fendatro.demo.eventbus;

public class RedDotEvent {
    boolean isRedDot;
    public RedDotEvent(boolean isRedDot) {
        this.isRedDot = isRedDot;
    }

    public void setRedDot(boolean redDot) {
        isRedDot = redDot;
    }

    public boolean isRedDot() {
        return isRedDot;
    }
}
