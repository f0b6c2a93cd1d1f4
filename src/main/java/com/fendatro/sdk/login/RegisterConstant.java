/*
 * A mutable static shared by the login code; it stays empty until a registration sets it.
 */
package com.fendatro.sdk.login;

/**
 * 最近一次注册的方式："farstregister" 快速注册，"mobile" 手机号验证码
 */
public class RegisterConstant {

    public static String register_way = "";
}
