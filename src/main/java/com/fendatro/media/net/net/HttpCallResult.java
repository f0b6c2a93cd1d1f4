/*
 * Mutable public holder for one call's status code and body text.
 */
package com.fendatro.media.net.net;

/**
 * 一次 http 调用的结果：state 为 http 状态码或 HttpUtility.CALLRESULT_* ，result 为返回内容或错误信息
 */
public class HttpCallResult {
    public int state;
    public String result;
}
