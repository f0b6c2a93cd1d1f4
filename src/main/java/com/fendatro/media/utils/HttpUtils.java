package com.fendatro.media.utils;

import com.fendatro.media.net.constants.HttpConstants;
import com.fendatro.media.net.http.PostFormBuilder;

/**
 * 广告模块的请求入口：配置接口与日志上报接口
 */
public class HttpUtils {

    private static volatile HttpUtils mInstance;

    public static HttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (HttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpUtils();
                }
            }
        }
        return mInstance;
    }

    public PostFormBuilder postBASE_URL() {
        return new PostFormBuilder(HttpConstants.API_URL);
    }

    public PostFormBuilder postREPORT_URL() {
        return new PostFormBuilder(HttpConstants.REPORT_RUL);
    }
}
