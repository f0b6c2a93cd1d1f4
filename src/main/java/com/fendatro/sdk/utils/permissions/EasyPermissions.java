/*
 * Sends a runtime permission request through whichever kind of host the caller holds, and declares
 * the callback for denied permissions.
 */
package com.fendatro.sdk.utils.permissions;

import android.app.Activity;
import android.app.Fragment;

import androidx.core.app.ActivityCompat;

import java.util.List;

/**
 * 权限申请：RationaleDialogClickListener 用到的部分
 */
public class EasyPermissions {

    public interface PermissionCallbacks {

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * 由 host（Activity、Fragment 或 androidx Fragment）向系统申请权限，结果回到 host 的 onRequestPermissionsResult
     */
    static void executePermissionsRequest(Object host, String[] perms, int requestCode) {
        // A host of any other type is ignored, so no request is made and no result comes back.
        if (host instanceof Activity) {
            // ActivityCompat also copes with systems older than runtime permissions.
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else if (host instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) host).requestPermissions(perms, requestCode);
        }
    }
}
