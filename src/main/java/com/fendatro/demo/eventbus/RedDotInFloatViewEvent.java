/*
 * Bundles a boolean flag with a custom-dot holder and a message-dot holder, so one object can
 * carry the combined flag and the two parts behind it.
 */
package com.fendatro.demo.eventbus;

public class RedDotInFloatViewEvent {
    boolean isRedDot;
    CustomRedDotEvent customRedDotEvent;
    MsgRedDotEvent msgRedDotEvent;

    public RedDotInFloatViewEvent(boolean isRedDot, CustomRedDotEvent customRedDotEvent, MsgRedDotEvent msgRedDotEvent) {
        this.isRedDot = isRedDot;
        this.customRedDotEvent = customRedDotEvent;
        this.msgRedDotEvent = msgRedDotEvent;
    }

    /**
     * Flag-only form: both holder references stay null until their setters run, so readers of
     * getCustomRedDotEvent or getMsgRedDotEvent must allow for null.
     */
    public RedDotInFloatViewEvent(boolean isRedDot) {
        this.isRedDot = isRedDot;
    }

    public void setRedDot(boolean redDot) {
        isRedDot = redDot;
    }

    public void setCustomRedDotEvent(CustomRedDotEvent customRedDotEvent) {
        this.customRedDotEvent = customRedDotEvent;
    }

    public void setMsgRedDotEvent(MsgRedDotEvent msgRedDotEvent) {
        this.msgRedDotEvent = msgRedDotEvent;
    }

    public CustomRedDotEvent getCustomRedDotEvent() {
        return customRedDotEvent;
    }

    public MsgRedDotEvent getMsgRedDotEvent() {
        return msgRedDotEvent;
    }

    public boolean isRedDot() {
        return isRedDot;
    }
}
