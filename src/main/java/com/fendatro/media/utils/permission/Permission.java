package com.fendatro.media.utils.permission;

/**
 * 单个权限的申请结果
 */
public class Permission {
    /**
     * 权限名,如 android.permission.READ_PHONE_STATE
     */
    public final String name;
    /**
     * 是否已授权
     */
    public final boolean granted;
    /**
     * 被拒绝后是否还能再次弹出系统申请框(未勾选"不再询问")
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + "}";
    }
}
