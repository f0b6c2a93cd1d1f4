/*
 * Single callback PermissionManager uses to end a request flow.
 */
package com.fendatro.media.utils.permission;

public interface PermissionListener {

    void onAllPermissionGranted();   // 权限通过
}
