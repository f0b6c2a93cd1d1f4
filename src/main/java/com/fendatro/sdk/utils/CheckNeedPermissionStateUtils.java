/*
 * Checks the runtime permissions listed in Constants with ContextCompat.checkSelfPermission and
 * builds a user message naming the missing ones. Both check methods return true as soon as one
 * listed permission is not granted, and false when all are granted.
 */
package com.fendatro.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CheckNeedPermissionStateUtils {

    public static boolean checkNeedPermissionState(Activity activity) {
        for (int i = 0; i < Constants.PERMISSIONS.length; i++) {
            if(ContextCompat.checkSelfPermission(activity, Constants.PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkNeedStoragePermissionState(Context context) {
        for (int i = 0; i < Constants.STORAGE_PERMISSIONS.length; i++) {
            if(ContextCompat.checkSelfPermission(context, Constants.STORAGE_PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public static String getNeedPermissionMsg(Activity activity){
        String needMsg = "当前游戏缺少以下必要权限:";
        for (int i = 0; i < Constants.PERMISSIONS.length; i++) {
            if(ContextCompat.checkSelfPermission(activity, Constants.PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                // Each missing permission adds one newline and its label: if only READ_PHONE_STATE
                // is denied, the result is the header, a newline with 获取手机信息权限, then the closing
                // prompt.
                needMsg = needMsg+"\n"+seletPermissionMsg( Constants.PERMISSIONS[i] );
            }
        }
        return needMsg+"\n请您允许所需要的权限才能正常游戏，请点击【确定】按钮进行权限授权";
    }

    public static String seletPermissionMsg( String permission ){
        String m = "";
        // A switch on a String compares with equals and throws NullPointerException for null. A
        // permission outside these five cases returns "", which still adds an empty line in
        // getNeedPermissionMsg.
        switch( permission ){
            case Manifest.permission.READ_PHONE_STATE:
                m = "获取手机信息权限";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                m = "读取储存卡权限";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                m = "写入储存卡权限";
                break;
            case Manifest.permission.READ_SMS:
                m = "读取手机短信权限";
                break;
            case Manifest.permission.SEND_SMS:
                m = "发送手机短信权限";
                break;
        }
        return m;
    }
}
