/*
 * Singleton that turns manifest meta-data into SDKParams and loads channel plugins by fixed class
 * name through reflection. initPlugin passes SDK.getInstance().getActivity() to the plugin
 * constructor, so that activity has to be ready. A missing class is logged at info level and other
 * failures as errors; both cases return null.
 */
package com.fendatro;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fendatro.sdk.log.Log;

import java.lang.reflect.Constructor;

/**
 * 插件工厂：读取游戏配置，按类型反射创建渠道的用户 / 支付插件
 */
public class PluginFactory {

    private static PluginFactory instance;

    /**
     * A channel supplies a plugin just by shipping a class under this exact name, with a
     * constructor that takes an Activity.
     */
    private static final String USER_PLUGIN = "com.fendatro.third.TUser";
    private static final String PAY_PLUGIN = "com.fendatro.third.TPay";

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Reads the meta-data on every call. SDKParams gets an empty Bundle instead of null when it
     * cannot be read.
     */
    public SDKParams getSDKParams(Context context) {
        return new SDKParams(getMetaData(context));
    }

    /**
     * application 的 meta-data，读取失败时返回空 Bundle
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * type 1 为用户插件（UserInterface），2 为支付插件（PayInterface）。
     * 插件类以当前 Activity 构造；类不存在或创建失败时返回 null，由调用方使用默认实现
     */
    public Object initPlugin(int type) {
        String className;
        // Any other type, e.g. 3, returns null without loading a class.
        if (type == UserInterface.PLUGIN_TYPE) {
            className = USER_PLUGIN;
        } else if (type == PayInterface.PLUGIN_TYPE) {
            className = PAY_PLUGIN;
        } else {
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            // Needs a constructor whose single parameter is exactly Activity. Otherwise
            // NoSuchMethodException is thrown and logged by the general catch.
            Constructor<?> constructor = cls.getDeclaredConstructor(Activity.class);
            return constructor.newInstance(SDK.getInstance().getActivity());
        } catch (ClassNotFoundException e) {
            Log.i("plugin " + className + " not found, use default");
        } catch (Exception e) {
            Log.e("init plugin " + className + " failed : " + e);
            e.printStackTrace();
        }
        return null;
    }
}
