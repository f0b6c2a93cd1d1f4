/*
 * Stores one value per key in the fendatro_share_data preferences. put picks the typed setter from
 * the value's runtime class, and get picks the typed getter from the default's class, so a key
 * must be written and read with the same kind of value.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and small values of the SDK (and of the advert downloads) in one SharedPreferences file.
 * A value is stored by its own type (Boolean, Long, else its text) and read back by the type of
 * the default.
 */
public class SPUtils {

    private static final String FILE_NAME = "fendatro_share_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types, Integer included, are saved as text: put(ctx, "n", 5) stores "5", and
            // get(ctx, "n", 0) then returns the String "5". A null value stores null, which
            // removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }
}
