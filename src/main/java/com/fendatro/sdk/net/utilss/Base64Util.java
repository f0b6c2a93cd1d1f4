package com.fendatro.sdk.net.utilss;

/**
 * Base64 编解码，与广告模块共用一份实现
 */
public class Base64Util extends com.fendatro.advert.common.util.Base64Util {
}
