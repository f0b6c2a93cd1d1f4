package com.fendatro.media.utils;

/**
 * 与广告模块共用同一个 MD5 实现：getMD5String(String) 返回 32 位小写十六进制。
 */
public class MD5 extends com.fendatro.advert.common.util.MD5 {
}
