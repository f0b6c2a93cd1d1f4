package com.fendatro.sdk.net.utilss;

/**
 * MD5 摘要（32 位小写十六进制），与广告模块共用一份实现
 */
public class MD5 extends com.fendatro.advert.common.util.MD5 {
}
