/*
 * Singleton pass-through that stores a key and value in the ad module's macro parameters.
 */
package com.fendatro.ad;

import com.fendatro.advert.common.sdk.MacroGolbalParameters;

/**
 * 把投放相关的参数（trace id、分包渠道等）注入广告模块的宏参数
 */
public class AdPamramJecter {

    private static AdPamramJecter instance;

    private AdPamramJecter() {
    }

    /**
     * The instance holds no state; it only gives callers a fixed entry point.
     */
    public static AdPamramJecter getInstance() {
        if (instance == null) {
            instance = new AdPamramJecter();
        }
        return instance;
    }

    /**
     * key 为宏名，如 __TRANCE_ID__；在广告模块创建宏参数之前注入才会生效
     */
    public void injectToMarcroGlobalParams(String key, String value) {
        MacroGolbalParameters.putPreParams(key, value);
    }
}
