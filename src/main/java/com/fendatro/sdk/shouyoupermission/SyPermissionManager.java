/*
 * Checks and requests three runtime permissions (storage read, storage write and phone state)
 * through a lazily created shared instance. isRequestPermissons rebuilds the list of those not yet
 * granted and, on Android 6.0 or later, asks for the permissions when any is missing.
 */
package com.fendatro.sdk.shouyoupermission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fendatro.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

public class SyPermissionManager {
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    private String[] requestPermission = {};


    private static SyPermissionManager inStance;

    private List<String> unGrantedPermissionList = new ArrayList<>();

    public static SyPermissionManager getDefault(){
        if (inStance == null) {
            synchronized (SyPermissionManager.class) {
                inStance = new SyPermissionManager();
            }
        }
        return inStance;
    }

    /**
     * Cleared first so each check reflects only the current grant state, not entries left from an
     * earlier call.
     */
    private void initUnGrantedList(Context context){
        unGrantedPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context,permissions[i])!= PackageManager.PERMISSION_GRANTED) {
                unGrantedPermissionList.add(permissions[i]);
            }
        }
    }


    /**
     * Returns true only when a request was issued; below API 23, or with everything granted, it
     * returns false. The whole array is requested, not just the missing entries, with request code
     * 1, so the host's result handler must match code 1. The fragment is used when given, so
     * results arrive in its callback; otherwise the activity's.
     */
    public boolean isRequestPermissons(Activity activity,Fragment fragment){
        initUnGrantedList(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("Build.VERSION.SDK_INT >= Build.VERSION_CODES.M");
            if(unGrantedPermissionList.size() == 0){
                return false;
            }else {
                if(fragment != null){
                    fragment.requestPermissions(permissions,1);
                }else {
                    ActivityCompat.requestPermissions(activity, permissions,1);
                }
                return true;
            }
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

    }
}
