/*
 * Checks whether a named ad platform's SDK is present by mapping the platform key to a class name
 * and trying to load that class.
 */
package com.fendatro.media;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方广告支持
 */
public class ThirdAdSupport {

    /**
     * 通过广告平台 名称判断 是否有该广告模块
     */
    public static boolean isThirdAdExist(String adPlatform) {
        // 判断广告平台
        Map<String, String> adDict = new HashMap<String, String>() {
            {
                put("chuanshanjia", "com.bytedance.sdk.openadsdk.TTAdSdk");
                put("top_on", "com.anythink.core.api.ATSDK");
                put("to_bid", "com.windmill.sdk.WindMillAd");
            }
        };
        // Unknown keys, including null, return false without loading anything; a known key returns
        // true only if Class.forName finds the class.
        String result = adDict.get(adPlatform);
        // 未知平台没有对应的类
        if (result == null) {
            return false;
        }
        try {
            Class.forName(result);
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

}
