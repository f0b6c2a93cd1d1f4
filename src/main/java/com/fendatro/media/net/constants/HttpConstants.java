/*
 * Endpoint strings built from two base domains. API_URL and REPORT_RUL are computed once at class
 * initialization, so reassigning a domain later leaves them unchanged.
 */
package com.fendatro.media.net.constants;

public class HttpConstants {

    public static  String COMMON_DOMAIN_ADNOTIFY = "https://adnotify.example";
    public static  String COMMON_DOMAIN_FACE = "https://face.example";

    public static String API_URL = COMMON_DOMAIN_FACE + "/mpsw/index.php";
    public static String REPORT_RUL = COMMON_DOMAIN_ADNOTIFY + "/go_adnotify/ad_cash/log";

}
