/*
 * Small helpers for the reporter: a manifest check for permission groups, validation of durations,
 * and thin delegates to the SDK's device-info utilities that add no logic of their own.
 */
package com.fendatro.reporter.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fendatro.advert.common.util.MD5;
import com.fendatro.advert.common.util.MobileInfoUtil;
import com.fendatro.advert.common.util.SystemUtil;
import com.fendatro.sdk.utils.CommonUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 上报库用到的设备信息、权限检查与摘要。设备信息取自 SDK 已有的工具类
 */
public class ReportUtil {

    /**
     * 联网所需的权限组
     */
    public static final String[] INTERNET = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE
    };

    /**
     * 读取设备信息所需的权限组
     */
    private static final String[] DEVICE_INFO = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE
    };

    /**
     * 清单里是否声明了读取设备信息的权限组
     */
    public static boolean isPermissionGroupRequested(Context context) {
        return isPermissionGroupRequested(context, DEVICE_INFO);
    }

    /**
     * 清单里是否声明了组内的每一个权限
     */
    public static boolean isPermissionGroupRequested(Context context, String[] permissionGroup) {
        // Checks only what the manifest declares, not whether the user has granted the permission
        // at runtime.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // An app that declares no permissions leaves this array null, which counts as not
            // declared.
            if (packageInfo.requestedPermissions == null) {
                return false;
            }
            List<String> requested = Arrays.asList(packageInfo.requestedPermissions);
            // All or nothing: one missing permission fails the group, and an empty group passes.
            for (String permission : permissionGroup) {
                if (!requested.contains(permission)) {
                    return false;
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e);
            return false;
        }
    }

    /**
     * 时长换算成毫秒；负数、超过 int 范围或非零却不足 1 毫秒时抛出 IllegalArgumentException
     */
    public static long checkDuration(String name, long duration, TimeUnit unit) {
        // Checked before conversion, so a negative value fails even when it would round to zero.
        if (duration < 0) {
            throw new IllegalArgumentException(name + " < 0");
        }
        // TimeUnit.toMillis truncates, and saturates at Long.MAX_VALUE instead of overflowing, so
        // the next check still catches huge durations.
        long millis = unit.toMillis(duration);
        // Example: 25 days is 2,160,000,000 ms, above Integer.MAX_VALUE (2,147,483,647), so it is
        // rejected; 24 days is 2,073,600,000 ms and passes.
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        // Example: 500 microseconds truncates to 0 ms and is rejected, while a duration of exactly
        // 0 is allowed and returns 0.
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return millis;
    }

    public static String getMD5String(String source) {
        return MD5.getMD5String(source);
    }

    /**
     * From here on each method hands straight through to CommonUtils, SystemUtil or
     * MobileInfoUtil; results, including when a permission is missing, are whatever those helpers
     * return.
     */
    public static String getDeviceId(Context context) {
        return CommonUtils.getImei(context);
    }

    public static String getAndroid(Context context) {
        return CommonUtils.getAndroidId(context);
    }

    public static int getNetWordType(Context context) {
        return SystemUtil.getNetwordType(context);
    }

    public static String getAppVersionName(Context context) {
        return CommonUtils.getVersionName(context);
    }

    public static int getAppVersionCode(Context context) {
        return CommonUtils.getVersionCode(context);
    }

    public static String getRamAvailableMemory(Context context) {
        return MobileInfoUtil.getRamAvailableMemory(context);
    }

    public static String getRamTotalMemory() {
        return MobileInfoUtil.getRamTotalMemory();
    }

    public static String getScreenResolution(Context context) {
        return MobileInfoUtil.getScreenResolution(context);
    }

    public static int getCpuCores() {
        return MobileInfoUtil.getCpuCores();
    }

    public static String getCpuHardWare() {
        return MobileInfoUtil.getCpuHardWare();
    }

    public static String getCpuMaxFrep() {
        return MobileInfoUtil.getCpuMaxFrep();
    }

    public static String getRomTotalMemory() {
        return MobileInfoUtil.getRomTotalMemory();
    }

    public static String getRomAvailableMemory() {
        return MobileInfoUtil.getRomAvailableMemory();
    }
}
