/*
 * Static holders for values the host SDK writes through reflection; they stay null until written.
 */
package com.fendatro.media.constant;

/**
 * 宿主 SDK 通过反射写入的信息(ConnectSDK.setWzAwardOaid)
 */
public class SdkInfo {

    public static String mOaid;

    public static String mFendatroSdkVersion;
}
