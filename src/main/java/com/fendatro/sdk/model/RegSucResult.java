package com.fendatro.sdk.model;

/**
 * 注册成功的返回，新账号的会话在 sessionid 里
 */
public class RegSucResult extends BaseData {
}
