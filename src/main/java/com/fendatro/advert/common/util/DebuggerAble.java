package com.fendatro.advert.common.util;

/**
 * 调试信息的输出者，由 RuntimeContext.setDebugger 设置
 */
public interface DebuggerAble {

    /**
     * 写出调试信息
     */
    void writeDebugMsg(String tag, String msg);

    /**
     * 写出提示级别信息
     */
    void writeInfoMsg(String tag, String msg);
}
