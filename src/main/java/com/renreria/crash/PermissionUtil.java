/*
 * Reports whether the app holds the external storage write permission.
 */
package com.renreria.crash;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 崩溃信息写在外部存储上，读写前检查存储权限
 */
public class PermissionUtil {

    public static boolean checkStoragePermissionGranted(Context context) {
        // Context.checkSelfPermission exists only from API 23 onward.
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
