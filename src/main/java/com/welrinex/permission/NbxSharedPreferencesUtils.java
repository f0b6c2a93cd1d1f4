/*
 * Wraps SharedPreferences files opened in private mode, choosing the typed call from the runtime
 * class name of the value or default. The typed getters pass a zero, false or empty default, so
 * getParam picks the matching getter and the cast back succeeds. Writes use commit, so they finish
 * before the call returns.
 */
package com.welrinex.permission;

import android.content.Context;
import android.content.SharedPreferences;

public class NbxSharedPreferencesUtils {

    public static Boolean getBool(Context context, String filename, String key) {
        return (Boolean) getParam(context, filename, key, false);
    }

    public static Integer getInt(Context context, String filename, String key) {
        return (Integer) getParam(context, filename, key, 0);
    }

    public static String getString(Context context, String filename, String key) {
        return (String) getParam(context, filename, key, "");
    }

    public static Float getFloat(Context context, String filename, String key) {
        return (Float) getParam(context, filename, key, 0.0f);
    }

    public static Long getLong(Context context, String filename, String key) {
        return (Long) getParam(context, filename, key, 0L);
    }


    public static void setParam(Context context, String fileName, String key,
                                Object value) {
        // A null value throws NullPointerException here. A type outside the five handled below,
        // such as Double, matches no branch, so commit writes nothing.
        String type = value.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) value);

        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);

        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);

        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);

        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);

        }
        editor.commit();
    }


    public static Object getParam(Context context, String filename, String key, Object defValue) {
        // The default's class chooses the getter, so a key stored with a different type makes
        // SharedPreferences throw ClassCastException. An unsupported default type returns null.
        String type = defValue.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defValue);

        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defValue);

        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defValue);

        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defValue);

        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defValue);

        }
        return null;
    }


    /**
     * Removes every key in the named file and commits the change synchronously.
     */
    public static void clear(Context context, String filename) {
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear().commit();
    }

}
