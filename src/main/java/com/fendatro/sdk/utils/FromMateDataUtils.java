/*
 * Looks up a value by key in the application's manifest meta-data. It returns null when the key is
 * absent or the lookup fails.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class FromMateDataUtils {

    /**
     * 获取mateData里的标识符
     *
     * @param ctx
     * @param key
     * @return
     */
    public static Object getObjectFromMateData(Context ctx, String key) {
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo iai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest declares no meta-data, metaData is null. The resulting exception is
            // caught below, so that case also gives null.
            return iai.metaData.get(key);
        } catch (Exception e) {
            return null;
        }
    }
}
