/*
 * Wraps one boolean flag given at construction, replaceable through setReadDot and read by
 * isReadDot.
 */
package com.fendatro.demo.eventbus;

public class MsgRedDotEvent {
    boolean isReadDot;
    public MsgRedDotEvent(boolean isReadDot) {
        this.isReadDot = isReadDot;
    }

    public void setReadDot(boolean readDot) {
        isReadDot = readDot;
    }

    public boolean isReadDot() {
        return isReadDot;
    }
}
