/*
 * Reads device facts from Android: build strings, the type of the active network, airplane mode
 * and the mobile-data switch. Each method is independent and stateless. The two checks that call
 * system services catch every failure, log it and return a default instead of throwing.
 */
package com.fendatro.advert.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fendatro.advert.common.util.log.Log;

/**
 * Device and network facts sent with requests and ad reports (also the SDK's SystemUtil).
 */
public class SystemUtil {

    /**
     * These are the int codes getNetwordType returns, and callers receive them as plain numbers,
     * so their values must stay stable.
     */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;
    private static final int NETWORK_5G = 5;
    /** Connected, but neither wifi nor a known mobile generation (ethernet, an unknown radio...). */
    private static final int NETWORK_OTHER = 6;

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The active network as one of the NETWORK_* codes; NETWORK_NONE when nothing is connected
     * or the state cannot be read.
     */
    public static int getNetwordType(Context context) {
        // Any exception, including a null ConnectivityManager, is caught below and reported as
        // NETWORK_NONE.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            // Only TYPE_MOBILE networks reach the subtype switch below, because wifi and every
            // other transport return earlier.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_OTHER;
            }
            // The subtype names the radio technology, which is grouped by generation. For example,
            // NETWORK_TYPE_HSPAP gives NETWORK_3G and NETWORK_TYPE_LTE gives NETWORK_4G. A subtype
            // not listed falls to NETWORK_OTHER.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NETWORK_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN is grouped with LTE, so it is reported as 4G.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NETWORK_5G;
                default:
                    return NETWORK_OTHER;
            }
        } catch (Exception e) {
            Log.e("getNetwordType fail : " + e.getMessage());
            return NETWORK_NONE;
        }
    }

    public static boolean isAirplaneModeOn(Context context) {
        // The global setting is read with 0 as its default, so a missing value counts as airplane
        // mode off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Whether cellular data is switched on (not whether it is in use right now). False when the
     * device has no telephony or the state cannot be read.
     */
    public static boolean isMobileDataEnabledByTelephony(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return false;
            }
            // From Android 8 the public isDataEnabled() answers directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return tm.isDataEnabled();
            }
            // Before Android 8 the state is only reachable through the hidden getDataEnabled().
            return (Boolean) TelephonyManager.class.getMethod("getDataEnabled").invoke(tm);
        } catch (Exception e) {
            // A reflection failure, a missing method or a null result unboxed to boolean all end
            // here and give false.
            Log.e("isMobileDataEnabled fail : " + e.getMessage());
            return false;
        }
    }
}
