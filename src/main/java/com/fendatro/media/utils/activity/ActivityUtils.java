/*
 * Returns the Activity that an SDK singleton keeps in its context field, reached by reflection, or
 * null when the singleton or field can't be read.
 */
package com.fendatro.media.utils.activity;

import android.app.Activity;

import com.fendatro.media.utils.Log;

import java.lang.reflect.Field;

/**
 * Activity 工具类
 */
public class ActivityUtils {

    /**
     * 获取SDK中保存的Activity
     *
     * @return SDK的context字段中的Activity
     */
    public static Activity getActivity() {
        Activity activity = null;

        try {
            Class<?> fendatroSDKClass = Class.forName("com.fendatro.SDK");

            Field instanceField = fendatroSDKClass.getDeclaredField("instance");
            instanceField.setAccessible(true);
            // 静态变量，不需要参数，取得"com.fendatro.SDK.instance"
            Object sdkInstance = instanceField.get(null);
            if (sdkInstance != null) {
                Log.i("333");
            } else {
                Log.i("333 111");
                // No singleton means no Activity; return before touching the context field.
                return null;
            }

            // A non-Activity value in context throws ClassCastException, which is not caught
            // here.
            Field contextField = fendatroSDKClass.getDeclaredField("context");
            contextField.setAccessible(true);
            // 取得"com.fendatro.SDK.context"
            activity = (Activity) contextField.get(sdkInstance);


            if (activity != null) {
                Log.i("666");
            } else {
                Log.i("666 111");
            }
        } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
            // Missing classes or fields and access failures are printed and fall through to return
            // activity, which is still null.
            e.printStackTrace();
        }
        return activity;
    }
}
