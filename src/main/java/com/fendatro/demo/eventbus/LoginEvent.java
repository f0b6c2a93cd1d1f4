/*
 * Event-bus payload carrying a single int command code, fixed when the event is created and read
 * by its subscribers.
 */
package com.fendatro.demo.eventbus;

/**
 * Sent to the login dialogs: code 1 closes the dialog, code 2 rebuilds the phone login page.
 */
public class LoginEvent {
    private int code;

    public LoginEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
