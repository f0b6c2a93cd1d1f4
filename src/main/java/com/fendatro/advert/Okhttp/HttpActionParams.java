/*
 * Holds shared, mutable request settings: OkHttpManger overwrites method on each call, and the two
 * client-name strings are the keys of its client map.
 */
package com.fendatro.advert.Okhttp;

public class HttpActionParams {

    public static String method="POST";//默认为POST
    public static String encode="utf8";
    public static int PostMethod=1;
    public static int GetMethod=2;
    //标准长链接
    public static String standardClient="standardClient";
    //短链接快速进行提交.
    public static String shortConnectClient="shortConnectClient";
}
