/*
 * Called once per permission with its name and whether it ended granted.
 */
package com.welrinex.permission;

/**
 * 单个权限处理完后的回调，NbxPermissionUtils 收到后继续下一个权限
 */
public interface NbxPermissionAgreeCallback {
    void userAgreePermission(String permission, boolean userAgree);
}
