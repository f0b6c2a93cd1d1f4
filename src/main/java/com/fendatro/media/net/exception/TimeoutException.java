package com.fendatro.media.net.exception;

/**
 * 连接超时异常
 *
 */
public class TimeoutException extends Exception {

}
