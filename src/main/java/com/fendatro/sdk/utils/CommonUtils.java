/*
 * Adds device, app and meta-data helpers on top of the advert CommonUtils: SDK version text, the
 * control-type list, the device IMEI and an installed-package check. Each method is static and
 * keeps no state; the meta-data getters pass straight through to MetaUtils.
 */
package com.fendatro.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.fendatro.advert.common.util.MetaUtils;
import com.fendatro.sdk.log.Log;

/**
 * The SDK's common helpers. The ids (agent/site, package agent/site), device params, version,
 * app name, network state, int meta-data and the double-click guard are the advert
 * CommonUtils' own; the boolean and string meta-data getters are MetaUtils'.
 */
public class CommonUtils extends com.fendatro.advert.common.util.CommonUtils {

    /**
     * The one place the SDK version is set; getSdkVersionInt derives its numeric form by dropping
     * the dots.
     */
    private static final String SDK_VERSION = "1.9.8";

    public static boolean getBooleanFromMateData(Context ctx, String key) {
        return MetaUtils.getBooleanFromMateData(ctx, key);
    }

    public static boolean getBooleanFromMateData(Context ctx, String key, boolean defaultValue) {
        return MetaUtils.getBooleanFromMateData(ctx, key, defaultValue);
    }

    public static String getStringFromMateData(Context ctx, String key) {
        return MetaUtils.getStringFromMateData(ctx, key);
    }

    /**
     * sdk_version_code: the SDK version without its dots, "1.9.8" gives "198".
     */
    public static String getSdkVersionInt() {
        return SDK_VERSION.replace(".", "");
    }

    /**
     * game_version_code: the game's versionCode as text.
     */
    public static String getVersionInt(Context context) {
        // Concatenating with "" turns the inherited getVersionCode result into text, so
        // versionCode 12 gives "12".
        return "" + getVersionCode(context);
    }

    /**
     * The comma list of plugin methods the channel supports (e.g. "exit,logout"), from the
     * meta-data FENDATRO_CONTROL_TYPE; "" when it is not set.
     */
    public static String getControlType(Activity activity) {
        return getStringFromMateData(activity, "FENDATRO_CONTROL_TYPE");
    }

    /**
     * Needs READ_PHONE_STATE; without it, or when the system refuses, returns "".
     */
    public static String getImei(Context context) {
        // Starting from "" means a missing permission falls through to an empty result.
        String imei = "";
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId can return null, for example on devices without telephony, and it
                // can throw instead; the catch turns that into a log line.
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            Log.e("getImei fail : " + e.getMessage());
        }
        return imei == null ? "" : imei;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; a missing package shows up only as
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
