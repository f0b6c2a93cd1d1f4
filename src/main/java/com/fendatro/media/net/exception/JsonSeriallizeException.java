/*
 * Unchecked exception built from either a message or a wrapped cause, so methods that throw it
 * need not declare it.
 */
package com.fendatro.media.net.exception;

/**
 * 序列化数据的时候抛出的异常
 */
public class JsonSeriallizeException extends RuntimeException {
    private static final long serialVersionUID = -4581861165527558640L;

    public JsonSeriallizeException(String errMessage) {
        super(errMessage);
    }

    public JsonSeriallizeException(Exception ex) {
        super(ex);
    }
}
