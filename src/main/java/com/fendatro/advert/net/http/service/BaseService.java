/*
 * Switches the shared advert endpoint URLs at run time by rewriting static fields inherited from
 * HttpConstants.
 */
package com.fendatro.advert.net.http.service;

import com.fendatro.media.net.constants.HttpConstants;

/**
 * 广告接口地址。API_URL、REPORT_RUL 就是 media 模块 HttpConstants 的同一份字段，切换一次两个模块都生效
 */
public class BaseService extends HttpConstants {

    /**
     * 按平台初始化返回的域名切换广告接口地址
     *
     * @param faceDomain     广告配置、反馈接口的域名，如 https://face.example
     * @param adnotifyDomain 广告日志上报的域名
     */
    public static void setDomain(String faceDomain, String adnotifyDomain) {
        COMMON_DOMAIN_FACE = faceDomain;
        COMMON_DOMAIN_ADNOTIFY = adnotifyDomain;
        // The URLs are rebuilt after the domains are stored. Paths are appended directly, so
        // domains must be passed without a trailing slash.
        API_URL = COMMON_DOMAIN_FACE + "/mpsw/index.php";
        REPORT_RUL = COMMON_DOMAIN_ADNOTIFY + "/go_adnotify/ad_cash/log";
    }
}
