/*
 * Lets a caller ask a plugin, by method name, whether it supports an optional call.
 */
package com.fendatro;

/**
 * 插件的公共部分：是否支持某个方法
 */
public interface Plugin {

    boolean isSupportMethod(String methodName);
}
