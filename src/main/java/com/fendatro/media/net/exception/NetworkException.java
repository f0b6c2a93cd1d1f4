/*
 * Checked exception built from a message or a wrapped cause, so callers must catch or declare it.
 */
package com.fendatro.media.net.exception;

/**
 * 执行网络请求，链接抛出的异常
 *
 */
public class NetworkException extends Exception {
    private static final long serialVersionUID = -8409391872402225536L;

    public NetworkException(String errMessage) {
        super(errMessage);
    }

    public NetworkException(Exception ex) {
        super(ex);
    }
}
