/*
 * Implements DebuggerAble by printing every message to standard output, with no difference between
 * debug and info levels.
 */
package com.fendatro.media.net.utilss;

import com.fendatro.advert.common.util.DebuggerAble;

/**
 * 公用的日志输出实现，打印到标准输出
 */
public class CommonWriteDebugger implements DebuggerAble {

    /**
     * 写出调试信息
     *
     * @param tag
     * @param msg
     */
    @Override
    public void writeDebugMsg(String tag, String msg) {
        // Prints tag, colon, message; for example tag "Net" and msg "ok" print "Net:ok".
        System.out.println(tag + ":" + msg);
    }


    /**
     * 写出提示级别信息
     *
     * @param tag
     * @param msg
     */
    @Override
    public void writeInfoMsg(String tag, String msg) {
        System.out.println(tag + ":" + msg);
    }
}
