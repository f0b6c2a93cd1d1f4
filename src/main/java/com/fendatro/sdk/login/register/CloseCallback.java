/*
 * Callback contract with a single no-argument method, onClosed, for close notification.
 */
package com.fendatro.sdk.login.register;

public interface CloseCallback {
    void onClosed();
}
