/*
 * Puts an AdvGMPrivacyConfig into the ad SDK's current TTAdConfig and pushes that config back with
 * updateAdConfig. getInstance builds a new object on each call, and requestPermissionIfNecessary
 * does nothing.
 */
package com.fendatro.media.gromore.features;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fendatro.advert.common.ContextHolder;
import com.fendatro.media.utils.Log;

import java.lang.reflect.Field;

public class GromoreFeatures {

    public void requestPermissionIfNecessary() {

    }

    public static GromoreFeatures getInstance() {
        return new GromoreFeatures();
    }

    /**
     * 自定义 权限控制 的实现
     */
    public void updatePrivacyConfig() {
        try {

            // SDK 混淆后的配置字段
            Field confField = TTAdSdk.class.getDeclaredField("x");
            // get(null) below works only if the field is static; setAccessible lets the read
            // bypass Java access checks.
            confField.setAccessible(true);

            final TTAdConfig ttAdSdkConfig = (TTAdConfig) confField.get(null);

            ttAdSdkConfig.setCustomController(new AdvGMPrivacyConfig(ContextHolder.getContext()));
            // 权限更新到sdk
            TTAdSdk.updateAdConfig(ttAdSdkConfig);
            Log.d("updatePrivacyConfig success");
            return;
        } catch (Exception ex) {
            // Any failure, such as a missing field, refused access, a failed cast or a null
            // config, is only logged, and a failure before updateAdConfig leaves the SDK config
            // unchanged.
            Log.d("updatePrivacyConfig fail:"+ex.getMessage());

        }
    }
}
