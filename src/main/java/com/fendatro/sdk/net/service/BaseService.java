/*
 * Builds every endpoint address from a base domain held in static state. initDomain reads the
 * first domain from meta-data and copies it into the business domains, the image domain and the
 * advert module, then asks the log reporter to rebuild its urls. setDomain and setImageDomain
 * switch domains later. Endpoint getters join DOMAIN and a fixed path on every call, so they
 * follow a switch, while the COMMON_DOMAIN fields keep whatever was last assigned to them.
 */
package com.fendatro.sdk.net.service;

import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.utilss.MD5;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.CommonUtils;

import java.util.Random;
import java.util.UUID;

/**
 * 接口地址：域名 + 各接口路径。第一个域名来自 meta-data FENDATRO_DOMAIN，初始化接口返回后由 DoMain 切换
 */
public class BaseService {

    // 接口域名
    private static String DOMAIN = "";

    /**
     * These fields are assigned only by initDomain here, so setDomain does not move them.
     */
    public static String COMMON_DOMAIN_FACE = "";
    public static String COMMON_DOMAIN_ADNOTIFY = "";
    public static String COMMON_DOMAIN_BDLOGS = "";
    public static String COMMON_DOMAIN_IMAGE = "";
    public static String COMMON_DOMAIN_POSTER = "";
    public static String COMMON_DOMAIN_IPV4 = "";
    public static String COMMON_DOMAIN_IPV6 = "";

    // 扫码支付二维码图片地址，后面接 url 编码的支付链接
    public static String URL_SM_PAY = "";

    /**
     * Null until the first getTrace_id call.
     */
    private static String trace_id;

    /**
     * 读取第一个域名（meta-data FENDATRO_DOMAIN），各业务域名与广告模块都先用它
     */
    public static void initDomain() {
        String domain = CommonUtils.getStringFromMateData(SDK.getInstance().getApplication(), "FENDATRO_DOMAIN");
        Log.i("initDomain : " + domain);
        // An empty meta-data value leaves DOMAIN unchanged, so the copies below take whatever
        // DOMAIN already held.
        setDomain(domain);
        COMMON_DOMAIN_FACE = DOMAIN;
        COMMON_DOMAIN_ADNOTIFY = DOMAIN;
        COMMON_DOMAIN_BDLOGS = DOMAIN;
        COMMON_DOMAIN_POSTER = DOMAIN;
        COMMON_DOMAIN_IPV4 = DOMAIN;
        COMMON_DOMAIN_IPV6 = DOMAIN;
        // Also rebuilds URL_SM_PAY, so the scan-to-pay address follows the image domain.
        setImageDomain(DOMAIN);
        com.fendatro.advert.net.http.service.BaseService.setDomain(DOMAIN, DOMAIN);
        // 心跳与日志上报的地址在其初始化时拼好，域名变了要重新拼
        LogReportUtils.getDefault().reSetUrl();
    }

    /**
     * 切换接口域名
     */
    public static void setDomain(String domain) {
        // Empty values are ignored, so passing an empty string keeps the current domain.
        if (!TextUtils.isEmpty(domain)) {
            DOMAIN = domain;
        }
    }

    /**
     * 切换图片域名
     */
    public static void setImageDomain(String domain) {
        if (!TextUtils.isEmpty(domain)) {
            COMMON_DOMAIN_IMAGE = domain;
            // Rebuilt on every image domain change, so it never points at an older domain.
            URL_SM_PAY = COMMON_DOMAIN_IMAGE + "/sdk/qrcode.php?url=";
        }
    }

    /**
     * 本次进程的追踪 id
     */
    public static synchronized String getTrace_id() {
        // The method is synchronized so that two concurrent first calls cannot produce two
        // different ids.
        if (TextUtils.isEmpty(trace_id)) {
            trace_id = MD5.getMD5String(UUID.randomUUID().toString() + System.currentTimeMillis());
        }
        return trace_id;
    }

    public static String addRequestId(String url) {
        // The check matches the text anywhere in the url, so an existing request_id, even one
        // inside another value, stops a second one being added.
        if (TextUtils.isEmpty(url) || url.contains("request_id")) {
            return url;
        }
        // Hashes the app key, the current time and a random number from 0 to 65534, so repeated
        // calls within the same millisecond still differ in practice.
        String request_Id = MD5.getMD5String(BaseInfo.gAppKey + System.currentTimeMillis()
                + new Random().nextInt(65535));
        // Uses & when the url already has a query. A domain d gives d/sdk/pay.php?request_id=…,
        // while d/sdk/pay.php?a=1 gives d/sdk/pay.php?a=1&request_id=….
        return url + (url.contains("?") ? "&" : "?") + "request_id=" + request_Id;
    }

    public static String addTraceId(String url) {
        if (TextUtils.isEmpty(url) || url.contains("trace_id")) {
            return url;
        }
        // Same separator rule as addRequestId, but the value is the per-process trace id, so every
        // request carries the same one.
        return url + (url.contains("?") ? "&" : "?") + "trace_id=" + getTrace_id();
    }

    // 通用接口
    public static String getURL_ADDRESSES() {
        // Like every getter below, this reads DOMAIN at call time, so it holds only the bare path
        // until a domain has been set.
        return DOMAIN + "/sdk/index.php";
    }

    // 登录方式、支付方式
    public static String getURL_LOGIN() {
        return DOMAIN + "/sdk/login.php";
    }

    public static String getURL_PAY() {
        return DOMAIN + "/sdk/pay.php";
    }

    public static String getURL_PAY_CHANGE() {
        return DOMAIN + "/sdk/pay_change.php";
    }

    // 激活统计
    public static String getURL_TJ() {
        return DOMAIN + "/sdk/tj.php";
    }

    public static String getURL_ERRORLOG() {
        return DOMAIN + "/sdk/error_log.php";
    }

    public static String getURL_REPORT() {
        return DOMAIN + "/sdk/report.php";
    }

    public static String getURL_EMULATOR() {
        return DOMAIN + "/sdk/emulator.php";
    }

    public static String getURL_APPINFO() {
        return DOMAIN + "/sdk/app_info.php";
    }

    public static String getURL_EVENT_TRACE() {
        return DOMAIN + "/sdk/event_trace.php";
    }

    public static String getTHIRD_LOGIN() {
        return DOMAIN + "/sdk/third_login.php";
    }

    public static String getURL_TOUTIAOREPORT_SUC() {
        return DOMAIN + "/sdk/toutiao_report.php";
    }

    public static String getURL_GDTREPORT_SUC() {
        return DOMAIN + "/sdk/gdt_report.php";
    }

    public static String getURL_UCREPORT_SUC() {
        return DOMAIN + "/sdk/uc_report.php";
    }

    public static String getSDK_UP_DATA_TOUTIAO() {
        return DOMAIN + "/sdk/up_data/toutiao.php";
    }

    public static String getSDK_UP_DATA_GDT() {
        return DOMAIN + "/sdk/up_data/gdt.php";
    }

    public static String getSDK_UP_PAY_DATA_UC() {
        return DOMAIN + "/sdk/up_data/uc_pay.php";
    }

    public static String getSDK_UP_REGISTER_DATA_UC() {
        return DOMAIN + "/sdk/up_data/uc_register.php";
    }

    public static String getURL_MEDIA_LOGIN_RULE() {
        return DOMAIN + "/sdk/media/login.php";
    }

    public static String getURL_MEDIA_CREATE_ROLE_RULE() {
        return DOMAIN + "/sdk/media/create_role.php";
    }

    public static String getURL_MEDIA_VIEW_CONTENT_RULE() {
        return DOMAIN + "/sdk/media/view_content.php";
    }

    public static String getURL_MEDIA_TUTORIAL_FINISH_RULE() {
        return DOMAIN + "/sdk/media/tutorial_finish.php";
    }

    public static String getURL_MEDIA_ENTER_GAME() {
        return DOMAIN + "/sdk/media/enter_game.php";
    }

    public static String getURL_MEDIA_UPDATE_LEVEL_RULE() {
        return DOMAIN + "/sdk/media/update_level.php";
    }
}
