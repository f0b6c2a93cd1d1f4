/*
 * Error codes that Callback reports when a response fails to parse, carries only a msg, or has
 * neither ret nor msg.
 */
package com.fendatro.media.net;

/**
 * 网络请求过程中出现问题的状态码
 *
 */
public class Code {
    /**
     * 数据解析错误
     */
    public static final int CODE_JSON_ANALYSIS_ERROR = 10000;
    /**
     * 服务器返回失败 返回消息msg有内容时，请将此处内容显示出来
     */
    public static final int CODE_JSON_ERROR = 10010;
    /**
     * 请求失败，且服务器未返回具体消息
     */
    public static final int CODE_JSON_EMPTY = 10011;
    public static final int CODE_JSON_LOGIC_ERROR = 10012;

}
