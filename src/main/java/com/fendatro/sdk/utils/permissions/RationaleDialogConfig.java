/*
 * Carries the permissions and the request code that a rationale dialog asks for again; the array
 * is kept as given, not copied.
 */
package com.fendatro.sdk.utils.permissions;

/**
 * 说明弹窗的配置：要再次申请的权限和请求码
 */
class RationaleDialogConfig {

    String[] permissions;
    int requestCode;

    RationaleDialogConfig(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }
}
