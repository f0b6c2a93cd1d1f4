/*
 * Pairs an int pay code with a message string, both required by the constructor and replaceable
 * afterwards; getters return them as stored.
 */
package com.fendatro.demo.eventbus;

public class PayResultEvent {
    private String msg;
    private int payCode;

    public PayResultEvent(int payCode, String msg) {
        this.payCode = payCode;
        this.msg = msg;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getPayCode() {
        return payCode;
    }
}
