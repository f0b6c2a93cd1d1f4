/*
 * Looks up resource ids by name, converts between dp and pixels, reads the screen size and keeps
 * login values in their own SharedPreferences file. All methods are static and read state only
 * through the Context they are given; parsing the account list is handed to the login view.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.fendatro.sdk.login.view.LoginByAccountView_tencent;
import com.fendatro.sdk.model.LoginInfo;

import java.util.List;

/**
 * Resources by name, screen sizes and the saved-account store. addRInfo(type, name) is the media
 * RUtils' own (the held application context); the Context form looks up in that context's package.
 */
public class RUtils extends com.fendatro.media.utils.RUtils {

    /**
     * A file of its own, separate from SPUtils' fendatro_share_data, so the same key name used in
     * both never collides.
     */
    private static final String SP_NAME = "fendatro_login_info";

    /**
     * Resolves a resource id by type and name, e.g. ("layout", "fendatro_dialog_account").
     * Returns 0 when the name is not found.
     */
    public static int addRInfo(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int dip2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 100px at density 2.75 gives 36.4 + 0.5, so 36.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Sizes come from the resources' display metrics, so they follow the current orientation.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static void setSharePreferences(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk in the background, without reporting a
        // failure.
        sp.edit().putString(key, value).apply();
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns "" when the key was never saved (or was saved as null).
     */
    public static String getStringKeyForValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // If this key was saved as a boolean, getString throws ClassCastException.
        return sp.getString(key, "");
    }

    public static boolean getStringKeyForBoolValue(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * Reads a saved account list, a JSON array of {"account":"password"} objects (the parser the
     * login view already has).
     */
    public static List<LoginInfo> getLoginInfo(Context context, String jsonStr) {
        return LoginByAccountView_tencent.getLoginInfo(context, jsonStr);
    }
}
