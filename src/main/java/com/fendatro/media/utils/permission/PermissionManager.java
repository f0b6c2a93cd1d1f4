/*
 * Drives runtime permission requests one at a time through a process-wide singleton. init records
 * which permissions in the list (two storage permissions by default, plus any from addPermission)
 * are not yet granted; isNeedrequestPermissons then asks for the first with request code 1. The
 * host Activity forwards its result to onRequestPermissionsResult, which drops a granted head and
 * asks for the next, calling the listener once the list empties or on a denial. A return from
 * settings under PERMISSIONREQUEST goes through onActivityForResult, which rebuilds the list and
 * starts over.
 */
package com.fendatro.media.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fendatro.media.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager {
    /**
     * Request code for the settings screen opened by toSetPermission; onActivityForResult acts
     * only on this code.
     */
    public static final int PERMISSIONREQUEST = 10086;//请求码
    private static PermissionManager instance;
    /**
     * Set from the first callback passed to onRequestPermissionsResult and used by
     * onActivityForResult; clear() drops it.
     */
    PermissionListener mPermissionLinstener;
    private String[] permissions = new String[]{//项目需要申请的全部权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private int mRejectTime = 0;//Denied time
    /**
     * Ordered like permissions; its head is the permission that isNeedrequestPermissons and
     * onRequestPermissionsResult request next.
     */
    private List<String> unGrantedPermissionList = new ArrayList<>();

    /**
     * 检查权限，仅打印授权状态
     *
     * @param activity
     */
    private void checkAllpermission(Activity activity) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            Log.i("READ_EXTERNAL_STORAGE is GRANTED");
        } else {
            Log.i("READ_EXTERNAL_STORAGE is denied");
        }

        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            Log.i("WRITE_EXTERNAL_STORAGE is GRANTED");
        } else {
            Log.i("WRITE_EXTERNAL_STORAGE is denied");
        }
    }

    private void clear() {
        mPermissionLinstener = null;
    }

    public static PermissionManager getDefault() {
        // Created on first use; after onDestroy a later call builds a fresh instance with only the
        // default permissions and an empty list.
        if (instance == null) {
            synchronized (PermissionManager.class) {
                instance = new PermissionManager();
            }
        }
        return instance;
    }

    //初始化 未准备的权限列表数据
    private void initUnGrantedList(Context activity) {
        // Rebuilt from scratch so it reflects current grants; call before isNeedrequestPermissons,
        // or the empty list reads as all granted.
        unGrantedPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int ret = ContextCompat.checkSelfPermission(activity, permission);
            //ret ==0代表已经允许了该权限
            //ret ==-1代表权限被拒绝
            if (ret != PackageManager.PERMISSION_GRANTED) {
                unGrantedPermissionList.add(permissions[i]);
            }
        }
    }

    //展示权限申请列表
    private void logPermissionList() {
        for (int i = 0; i < unGrantedPermissionList.size(); i++) {
            Log.i("剩下的申请的权限是： " + unGrantedPermissionList.get(i));
        }
    }

    /**
     * 根据权限获取提示文本
     *
     * @param permission 权限
     */
    private String seletPermissionMsg(String permission) {
        String msg = "当前游戏缺少必要的";
        // Each break leaves the switch. An unknown permission gets only the generic prefix and
        // suffix.
        switch (permission) {
            case "android.permission.READ_EXTERNAL_STORAGE":
                msg = msg + "读取储存卡权限";
                break;
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                msg = msg + "写入储存卡权限";
                break;
            default:
                break;
        }

        return msg + ",请您允许所需要的权限才能正常游戏，请点击【确定】按钮进行权限授权";
    }

    private void toSetPermission(Activity activity) {
        Intent intent = new Intent();
        // Opens this app's details page in system settings; the result comes back under
        // PERMISSIONREQUEST, which onActivityForResult handles when the Activity forwards it.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, PERMISSIONREQUEST);
    }

    /**
     * 对外提供添加权限方法
     *
     * @param permission
     */
    public PermissionManager addPermission(String permission) {
        // Copies the array into a growable list, appends and copies back; duplicates are kept, and
        // the new entry counts only from the next init.
        List<String> list = Arrays.asList(permissions);
        ArrayList newList = new ArrayList(list);
        newList.add(permission);
        String[] array = new String[newList.size()];
        permissions = (String[]) newList.toArray(array);
        return this;
    }

    public void init(Context activity) {
        initUnGrantedList(activity);
    }

    /**
     * 发起SDK全部权限申请
     *
     * @param activity
     * @return 是否有未通过的权限列表
     */
    public boolean isNeedrequestPermissons(Activity activity) {
        // Below Android 6.0 permissions are granted at install, so this returns false; otherwise
        // only the head of the list is requested, with code 1, which onRequestPermissionsResult
        // checks for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断如果权限数据列表为空，说明全部权限都通过了
            if (unGrantedPermissionList.size() == 0) {
                return false;
            } else {
                //说明 有权限没有通过，继续申请 第一个权限
                ActivityCompat.requestPermissions(activity, new String[]{unGrantedPermissionList.get(0)}, 1);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 权限申请 封装实现方式，仅解决小部分问题
     *
     * @param activity 当前申请最顶层的Activity
     * @return 是否授权通过 仅针对 READ_EXTERNAL_STORAGE和WRITE_EXTERNAL_STORAGE两个权限
     */
    public boolean isPermissionResultByGranted(Activity activity) {

        // Checks only the two storage permissions, whatever addPermission added.
        boolean isFlag = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        return isFlag;
    }

    //跳转到设置界面的反馈数据获取
    public void onActivityForResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("onActivityForResult ");
        switch (requestCode) {

            case PERMISSIONREQUEST:
                // Rebuilds the list after the user may have changed grants in settings, then
                // requests the next missing one or reports success.
                init(activity);
                boolean ret = isNeedrequestPermissons(activity);
                //判断全部通过，然后回调SDK
                if (!ret) {
                    //提供授权结果处理接口
                    mPermissionLinstener.onAllPermissionGranted();
                    clear();
                }
                break;

        }
    }

    public void onDestroy() {
        instance = null;
    }

    /**
     * Activity 里面实现
     * 继续处理权限申请的 流程
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionListener callback) {
        // Code 1 matches isNeedrequestPermissons and the re-request below; other codes are
        // ignored.
        if (requestCode == 1) {
            //判空
            if (callback == null) {
                return;
            }
            //判断一下，如果 全部权限都通过了，就不进行逻辑
            if (unGrantedPermissionList.size() == 0) {
                callback.onAllPermissionGranted();
                clear();
                return;
            }
            if (permissions.length == 0) {
                return;
            }
            if (grantResults.length == 0) {
                return;
            }

            //确保回调接口赋值
            if (mPermissionLinstener == null) {
                // Keeps the first callback; later calls with a different callback do not replace
                // it.
                mPermissionLinstener = callback;
            }


            //权限被拒绝
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Log.i("denied permission ");
                logPermissionList();
                Log.i("requestPermissions is " + permissions[0]);
                // Both branches call the callback, so a denial ends the flow the same way whether
                // or not the system would show a rationale; the denied permission stays at the
                // head of the list.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    callback.onAllPermissionGranted();
                } else {
                    callback.onAllPermissionGranted();
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the head was requested, so grantResults[0] belongs to it; with [READ,
                // WRITE], granting READ leaves [WRITE], which is requested next, and granting that
                // empties the list and fires the callback.
                unGrantedPermissionList.remove(0);
                Log.i("granted permission ");
                logPermissionList();
                //判断 是否全部授权了 如果授权完了，就清理掉mPermissionListener，
                // 同时给 SDK响应者发送 权限通过回调
                if (unGrantedPermissionList.size() == 0) {
                    callback.onAllPermissionGranted();
                    clear();
                    return;
                }
                //否则继续取权限列表的第一个去申请权限
                String permissionNeedRequestAgain = unGrantedPermissionList.get(0);
                Log.i("requestPermissions is " + permissionNeedRequestAgain);
                ActivityCompat.requestPermissions(activity, new String[]{permissionNeedRequestAgain}, 1);
            }
        }
    }
}
