package com.fendatro;

/**
 * 账号相关的全局标记
 */
public class Constants {

    /**
     * 账号刚升级过：登录页改用账号登录并清空输入框（清空后复位）
     */
    public static boolean FENDATRO_ISUPDATA_ACCOUNT = false;
}
