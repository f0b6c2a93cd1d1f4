/*
 * Keeps the pay-flow flags and the permission arrays the SDK requests, for the whole process. The
 * flags are plain static booleans that any class reads and writes directly, so they keep their
 * values until the process ends or code resets them.
 */
package com.fendatro.sdk.utils;

import android.Manifest;

/**
 * All members are static; nothing creates an instance.
 */
public class Constants {

    /**
     * True once a pay result (10, 11 or 33) went back to the game; a new payment clears it.
     */
    public static boolean ISPAYCALLBACK = false;

    /**
     * True while PayDialog/PayDialogZFB is on screen; the pay activity's result is handled only then.
     */
    public static boolean TWPAYDIALOGSHOWING = false;

    /**
     * Permissions asked for at init (each one must be declared in the manifest).
     */
    public static String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Permissions needed to keep the account and user files on shared storage.
     */
    public static String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
