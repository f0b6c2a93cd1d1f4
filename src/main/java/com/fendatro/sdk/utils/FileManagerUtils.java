/*
 * Deletes one of two fixed config files, fendatroGameConfig.ini or fendatroGamePlace.ini, from
 * LoginInfoUtils.mFendatroDir, provided storage permissions are granted. Both methods use the same
 * guard, the same existence checks and the same delete.
 */
package com.fendatro.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.io.File;

public class FileManagerUtils {

    public static void delLocalAgentId(Context context) {
        // Java evaluates && before ||, so this reads as (API 23 or higher and no read permission)
        // or no write permission. A missing write permission therefore returns at any API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        File fileDir = LoginInfoUtils.mFendatroDir;
        File outFile = new File(LoginInfoUtils.mFendatroDir.toString(), "fendatroGameConfig.ini");
        // The file is removed only when both the directory and the file exist. No result is
        // reported to the caller.
        if (fileDir.exists()) {
            if (outFile.exists()) {
                outFile.delete();
            }
        }
    }

    public static void delLocalSiteId(Context context) {
        // Same precedence as in delLocalAgentId: a missing write permission alone returns at any
        // API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        File fileDir = LoginInfoUtils.mFendatroDir;
        File outFile = new File(LoginInfoUtils.mFendatroDir.toString(), "fendatroGamePlace.ini");
        if (fileDir.exists()) {
            if (outFile.exists()) {
                outFile.delete();
            }
        }
    }
}
