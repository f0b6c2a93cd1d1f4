package com.fendatro.media.gromore.common;

/**
 * 模版
 */
public abstract class BaseGromore {
}
