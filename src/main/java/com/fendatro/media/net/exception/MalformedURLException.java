/*
 * Unchecked exception of this package, separate from java.net.MalformedURLException, built from a
 * message or a wrapped cause.
 */
package com.fendatro.media.net.exception;

/**
 * 链接转化异常
 */
public class MalformedURLException extends RuntimeException {
    private static final long serialVersionUID = -6578270022525782986L;

    public MalformedURLException(String errMessage) {
        super(errMessage);
    }

    public MalformedURLException(Exception ex) {
        super(ex);
    }
}
