package com.fendatro.sdk.net.utilss;

/**
 * 请求体加密用的 AES（含 EncryptBus），与广告模块共用一份实现
 */
public class AES extends com.fendatro.advert.common.util.AES {
}
