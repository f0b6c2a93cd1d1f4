/*
 * Lazily created singleton that hands out a new PostFormBuilder per request, with one factory
 * method per server endpoint. Most methods read the endpoint address from a BaseService getter
 * each time they are called, so later builders pick up any address change made there. Others take
 * the URL from the caller. The methods differ only in the URL and in whether the two-argument
 * constructor is used with true. Because each call returns a new builder, request state is never
 * shared between calls.
 */
package com.fendatro.sdk.utils;

import com.fendatro.sdk.net.http.PostFormBuilder;
import com.fendatro.sdk.net.service.BaseService;

public class HttpUtils {

    /**
     * Filled on the first getInstance call and reused afterwards.
     */
    public static HttpUtils mInstance;

    public static HttpUtils getInstance() {
        // The outer check avoids locking once the instance exists. The inner check, made while
        // holding the lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (HttpUtils.class) {
                if (mInstance == null)
                    mInstance = new HttpUtils();
            }
        }
        return mInstance;
    }

    /**
     * Builder without a preset URL.
     */
    public PostFormBuilder post() {
        return new PostFormBuilder();
    }

    //活跃上报
    public PostFormBuilder postHEART_URL(String URI) {
        // The URL comes from the caller and uses the one-argument constructor without the flag.
        return new PostFormBuilder(URI);
    }

    public PostFormBuilder postLOGIN_URL() {
        // Login, TJ, pay change, pay, addresses, error log, third login, report and the two
        // caller-URL Ysdk methods all pass true. Every other endpoint here uses the one-argument
        // constructor.
        return new PostFormBuilder(BaseService.getURL_LOGIN(), true);
    }

    public PostFormBuilder postJH_URL() {
        return new PostFormBuilder(BaseService.getURL_TJ(), true);
    }

    public PostFormBuilder postPayChange_URL() {
        return new PostFormBuilder(BaseService.getURL_PAY_CHANGE(), true);
    }

    public PostFormBuilder postPay_URL() {
        return new PostFormBuilder(BaseService.getURL_PAY(), true);
    }

    //通知获取地址
    public PostFormBuilder postBASE_URL() {
        return new PostFormBuilder(BaseService.getURL_ADDRESSES(), true);
    }

    public PostFormBuilder postERRORLOG_URL() {
        return new PostFormBuilder(BaseService.getURL_ERRORLOG(), true);
    }

    public PostFormBuilder postTHIRD_LOGIN_URL() {
        return new PostFormBuilder(BaseService.getTHIRD_LOGIN(), true);
    }

    public PostFormBuilder postTOUTIAOREPORT_SUC_URL() {
        // The three report-success endpoints (Toutiao, GDT, UC) are built without the flag.
        return new PostFormBuilder(BaseService.getURL_TOUTIAOREPORT_SUC());
    }

    public PostFormBuilder postGDTREPORT_SUC_URL() {
        return new PostFormBuilder(BaseService.getURL_GDTREPORT_SUC());
    }

    public PostFormBuilder postUCREPORT_SUC_URL() {
        return new PostFormBuilder(BaseService.getURL_UCREPORT_SUC());
    }

    public PostFormBuilder postREPORT_URL() {
        return new PostFormBuilder(BaseService.getURL_REPORT(), true);
    }

    public PostFormBuilder postSDK_UP_DATA_TOUTIAO_URL() {
        // The SDK_UP_DATA endpoints, like the report-success ones, use the one-argument form.
        return new PostFormBuilder(BaseService.getSDK_UP_DATA_TOUTIAO());
    }

    public PostFormBuilder postSDK_UP_DATA_GDT_URL() {
        return new PostFormBuilder(BaseService.getSDK_UP_DATA_GDT());
    }

    public PostFormBuilder postSDK_UP_PAY_DATA_UC_URL() {
        return new PostFormBuilder(BaseService.getSDK_UP_PAY_DATA_UC());
    }

    public PostFormBuilder postSDK_UP_REGISTER_DATA_UC_URL() {
        return new PostFormBuilder(BaseService.getSDK_UP_REGISTER_DATA_UC());
    }

    public PostFormBuilder postMEDIA_LOGIN_RULE() {
        // The MEDIA rule endpoints, including enter-game and update-level below, all use the
        // one-argument form with BaseService addresses.
        return new PostFormBuilder(BaseService.getURL_MEDIA_LOGIN_RULE());
    }

    public PostFormBuilder postMEDIA_CREATE_ROLE_RULE() {
        return new PostFormBuilder(BaseService.getURL_MEDIA_CREATE_ROLE_RULE());
    }

    public PostFormBuilder postMEDIA_MEDIA_VIEW_CONTENT_RULE() {
        return new PostFormBuilder(BaseService.getURL_MEDIA_VIEW_CONTENT_RULE());
    }

    public PostFormBuilder postMEDIA_TUTORIAL_FINISH_RULE() {
        return new PostFormBuilder(BaseService.getURL_MEDIA_TUTORIAL_FINISH_RULE());
    }

    /**
     * Built the same way as postYsdkCallback_URL: a full URL from the caller plus the true flag.
     */
    public PostFormBuilder postYsdkBanance_URL(String url) {
        return new PostFormBuilder(url, true);
    }

    public PostFormBuilder postYsdkCallback_URL(String url) {
        return new PostFormBuilder(url, true);
    }

    public PostFormBuilder postEMULATOR_URL() {
        // The emulator, app info and event trace endpoints also use the one-argument form.
        return new PostFormBuilder(BaseService.getURL_EMULATOR());
    }

    public PostFormBuilder postAPPINFOS_URL() {
        return new PostFormBuilder(BaseService.getURL_APPINFO());
    }


    public PostFormBuilder postEvent_TRACE_URL() {
        return new PostFormBuilder(BaseService.getURL_EVENT_TRACE());
    }

    public PostFormBuilder postMEDIA_ENTER_GAME_RULE() {
        return new PostFormBuilder(BaseService.getURL_MEDIA_ENTER_GAME());
    }

    public PostFormBuilder postMEDIA_UPDATE_LEVEL_RULE() {
        return new PostFormBuilder(BaseService.getURL_MEDIA_UPDATE_LEVEL_RULE());
    }
}
