/*
 * Reads values from the app's manifest meta-data bundle, fetched through PackageManager with
 * GET_META_DATA on every call. Each getter catches any failure and returns a fixed fallback
 * instead of throwing; the fallbacks differ by type, as noted on each method.
 */
package com.fendatro.media.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 清单文件元数据操作类
 */
public class MetaData {
    public static boolean getBooleanFromMateData(Context ctx, String key) {
        return getBooleanFromMateData(ctx, key, false);
    }

    public static boolean getBooleanFromMateData(Context ctx, String key, boolean deaultValue) {
        // Returns false when the bundle is null or the lookup throws; deaultValue applies only
        // when the bundle exists but lacks the key.
        boolean value = false;

        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                value = bundle.getBoolean(key, deaultValue);
            }

        } catch (Exception e) {

        }

        return value;
    }

    public static int getIntFromMateData(Context ctx, String key) {
        // Three outcomes: the stored int, or 0 if the key is absent; -1 when the app has no
        // meta-data bundle; 0 when the lookup throws.
        int value = 0;
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                value = bundle.getInt(key, 0);
            } else {
                value = -1;
            }
        } catch (Exception e) {

        }
        return value;
    }

    public static long getLongFromMateData(Context ctx, String key) {
        // Same fallbacks as getIntFromMateData: 0 for an absent key or a failure, -1 with no
        // bundle.
        long value = 0;
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                value = bundle.getLong(key, 0);
            } else {
                value = -1;
            }
        } catch (Exception e) {

        }

        return value;
    }

    public static Object getObjectFromMateData(Context ctx, String key) {
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                // Returns the raw value of any type, or null for an absent key, no bundle or a
                // failed lookup.
                return bundle.get(key);
            }

        } catch (Exception e) {

        }

        return null;
    }

    public static String getStringFromMateData(Context ctx, String key) {
        String value = "";
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null && bundle.get(key) != null) {
                // Concatenation turns any stored type into text, so integer meta-data 5 comes back
                // as "5"; absent keys and failures give "".
                value = "" + bundle.get(key);
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
            }

        } catch (Exception e) {

        }

        return value;
    }
}
