/*
 * Builds and applies URL macro substitution for ad reporting links. putRightNowParams fills a
 * caller-supplied map with current device, ad, session and signing values keyed by
 * double-underscore tokens. change then swaps each such token found in a link for its mapped
 * value, so the map has to be filled before change is called.
 */
package com.fendatro.advert.common.util;

import android.content.Context;

import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.code.Status.AdShowCode;
import com.fendatro.advert.common.code.Status.AdShowResult;
import com.fendatro.advert.common.data.ReportBean;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.sdk.AppInfo;
import com.fendatro.advert.common.sdk.SdkUserInfo;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Macro {
    // 将链接中的关键字替换为真实值
    public String change(String link, Map<String, String> macroConstantMap) {
        // A link without any underscore cannot hold a token, so it skips the regex entirely.
        if (link.contains("_")) {
            String regex = "__.*?__";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(link);
            while (matcher.find()) {
                String key = matcher.group();
                System.out.println("key = " + key);
                String v = macroConstantMap.get(key);
                // 不为空才替换
                if (v != null && !v.isEmpty()) {
                    link = link.replace(key, v);
                }
            }
        }
        return link;
    }

    // 设置常参
    public Map<String, String> putRightNowParams(Map<String, String> macroNowMap, WzAdParams playAdParams,
                                                        ReportBean reportBean, String requestID,String ad_click_id) {
        // Writes into the same map and returns it, overwriting earlier values for these keys.
        // ContextHolder must already hold a context.
        Context context = ContextHolder.getContext();
        long now = System.currentTimeMillis();
        macroNowMap.put("__MILLISECOND__", now + "");

        macroNowMap.put("__REMAIN_MEMORY__", MobileInfoUtil.getRamAvailableMemory(context));

        macroNowMap.put("__REMAIN_DISK_SIZE__", MobileInfoUtil.getRomAvailableMemory());
        macroNowMap.put("__AD_APPID__", playAdParams.getAdAppid());
        macroNowMap.put("__AD_TYPE__", playAdParams.getAdType());
        macroNowMap.put("__MNOS__", SystemUtil.getNetwordType(context) + "");
        macroNowMap.put("__VIDEO_TYPE__", playAdParams.getVideoType());
        macroNowMap.put("__VIDEO_SITE_ID__",  playAdParams.getSiteId());
        macroNowMap.put("__VIDEO_CODE_ID__",  playAdParams.getCodeId() );
        macroNowMap.put("__PHPSESSID__", SdkUserInfo.provide().getPhpsessid());
        macroNowMap.put("__AD_RESULT__", AdShowResult.SUCCESS);
        macroNowMap.put("__AD_CODE__", AdShowCode.AD_CLICK_CODE);
        macroNowMap.put("__AD_CONTENT__", "click brand and jump to weixin game");
        macroNowMap.put("__AD_LIFE_ID__", reportBean.getAd_life_id());
        macroNowMap.put("__VIDEO_PLAN_TYPE__", reportBean.getVideo_plan_type());

        macroNowMap.put("__AD_CLICK_ID__", ad_click_id);

        // __TIME__ is in seconds and comes from a second clock read, separate from the one behind
        // __MILLISECOND__.
        long time_m = System.currentTimeMillis() / 1000L;

        macroNowMap.put("__REQUEST_ID__", requestID);

        // The signature is the MD5 of the app key followed by the decimal seconds, e.g. the key
        // plus "1700000000", so __SIGN__ and __TIME__ must come from the same time_m.
        String sign = MD5.getMD5String(AppInfo.create().getFendatroAppKey() + time_m);
        macroNowMap.put("__TIME__", time_m + "");
        macroNowMap.put("__SIGN__", sign);
        return macroNowMap;
    }
}
