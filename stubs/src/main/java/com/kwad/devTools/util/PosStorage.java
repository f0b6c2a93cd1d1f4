package com.kwad.devTools.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Kuaishou ad SDK devtools' ad position store (not served). Values live in the
 * preferences "ksad_dev_pos_info" under the keys the devtools screen also writes, Base64-encoded;
 * a missing context or value reads as "".
 */
public class PosStorage {
    private static final String PREFS = "ksad_dev_pos_info";
    private static final String KEY_POS_LIST = "key_pos_list";
    private static final String KEY_CONV_TYPE = "key_conv_type";
    private static final String KEY_MATERIAL_TYPE = "key_material_type";

    private PosStorage() {
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String getPosList(Context context) {
        return read(context, KEY_POS_LIST);
    }

    public static String getConvTypes(Context context) {
        return read(context, KEY_CONV_TYPE);
    }

    public static String getMaterialTypes(Context context) {
        return read(context, KEY_MATERIAL_TYPE);
    }

    public static void savePosList(Context context, String posListJson) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putString(KEY_POS_LIST, encode(posListJson)).apply();
    }

    private static String read(Context context, String key) {
        if (context == null) {
            return "";
        }
        return decode(prefs(context).getString(key, ""));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
