package com.fendatro.sdk.net.utilss;

/**
 * 调试信息的输出者，由 RuntimeContext.setDebugger 设置
 */
public interface DebuggerAble extends com.fendatro.advert.common.util.DebuggerAble {
}
