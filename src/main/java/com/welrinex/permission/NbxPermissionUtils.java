/*
 * Singleton that drives the permission flow for one activity. requestPermission loads and filters
 * the assets config and stores the activity, style and final callback. It then either chains one
 * dialog per pending entry, or adds a headless NbxPermissionFragment that asks for all pending
 * system permissions at once. In the dialog chain, each dialog reports back through
 * userAgreePermission, which shows the next entry and fires the stored callback after the last
 * one. Shared preferences under "nbx_permission" keep per-permission and deny flags across runs,
 * and cleanPermissionFlag clears them.
 */
package com.welrinex.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NbxPermissionUtils implements NbxPermissionAgreeCallback {


    private FragmentManager fragmentManager;
    private Activity mActivity;

    private List<NbxPermissionBean> permissionBeanList;

    private static final String KEY_PERMISSIONS = "permissions";

    /**
     * volatile plus the double null check in getInstance let all threads share one instance,
     * taking the lock only around first creation.
     */
    private static volatile NbxPermissionUtils instance = null;

    /**
     * Set on every requestPermission call. An ordinal above NoDesc selects the dialog chain
     * instead of the system batch.
     */
    public static NbxStyle nbxStyle;

    private NbxPermissionUtils() {
        Log.i("nbx", "NbxPermissionUtils version:1.5");
    }

    public static NbxPermissionUtils getInstance() {
        if (instance == null) {
            synchronized (NbxPermissionUtils.class) {
                if (instance == null) {
                    instance = new NbxPermissionUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Fills permissionBeanList with the entries still to be asked and captures the activity's
     * fragment manager. It must run before requestPermission reads either one.
     */
    private void init(Activity activity, String permissionConfig) {

        List<NbxPermissionBean> nbxPermissionBeans = new ArrayList<>();
        //读取assets中的权限配置文件
        if (NbxUtils.isFileExistInAssets(activity, permissionConfig)) {
            String json = NbxUtils.readFromAssets(activity, permissionConfig);
            // On a JSON error, entries parsed before the error are kept and the rest are dropped.
            // A missing file leaves the list empty.
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray permissionJsonArray = jsonObject.getJSONArray(KEY_PERMISSIONS);
                for (int i = 0; i < permissionJsonArray.length(); i++) {
                    JSONObject permissionObj = (JSONObject) permissionJsonArray.get(i);
                    nbxPermissionBeans.add(new NbxPermissionBean(permissionObj));
                }
                Log.i("nbx", "read permission config from assets");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // From API 29, READ_PHONE_STATE entries get the "nbx_" prefix and lose require, so the
        // filter below and the system batch treat them as non-system entries.
        if (Build.VERSION.SDK_INT >= 29) {
            for (NbxPermissionBean nbxPermissionBean : nbxPermissionBeans) {
                if (nbxPermissionBean.getPermission().contains("android.permission.READ_PHONE_STATE")) {
                    nbxPermissionBean.setPermission("nbx_" + "android.permission.READ_PHONE_STATE");
                    nbxPermissionBean.setRequire(false);
                    Log.i("nbx", "dont request READ_PHONE_STATE permission on system which > 29");
                }
            }
        }

        permissionBeanList = new ArrayList<>();
        for (NbxPermissionBean nbxPermissionBean : nbxPermissionBeans) {
            String nbxPermissionStr = nbxPermissionBean.getPermission();
            // "nbx_" entries stay until either their own flag or the "_noask" variant is true.
            // System permissions stay only while not granted and not flagged, so a granted CAMERA
            // entry is dropped even with no flag stored.
            if (nbxPermissionStr.startsWith("nbx_")) {
                if (!NbxSharedPreferencesUtils.getBool(activity, "nbx_permission", nbxPermissionStr) && !NbxSharedPreferencesUtils.getBool(activity, "nbx_permission", nbxPermissionStr + "_noask")) {
                    permissionBeanList.add(nbxPermissionBean);
                }
            } else {
                if (ActivityCompat.checkSelfPermission(activity, nbxPermissionStr) != PackageManager.PERMISSION_GRANTED &&
                        !NbxSharedPreferencesUtils.getBool(activity, "nbx_permission", nbxPermissionStr)) {
                    permissionBeanList.add(nbxPermissionBean);
                }
            }
        }
        fragmentManager = activity.getFragmentManager();
    }

    private RequestPermissionCallback requestPermissionCallback;

    public interface OnProtectedUserListener extends Serializable {
        void onProtected();
    }

    private void setAllRequestPermissions(RequestPermissionCallback permissionAgreeCallback) {
        this.requestPermissionCallback = permissionAgreeCallback;
    }

    public RequestPermissionCallback getAllPermissionAgreeCallback() {
        return this.requestPermissionCallback;
    }

    public interface RequestPermissionCallback {
        void onRequestPermissionCallback();
    }

    private Fragment permissionFragment;

    public void requestPermission(Activity activity, String configFile, boolean systemRequestPermission, NbxStyle style, RequestPermissionCallback allPermissionsAgreeCallback) {
        nbxStyle = style;
        mActivity = activity;

        //读取权限配置文件，展示对应交互或权限请求
        init(activity, configFile);
        setAllRequestPermissions(allPermissionsAgreeCallback);
        // Even here init has already refreshed the list and the callback is stored before it is
        // called directly.
        if (!systemRequestPermission) {//不请求系统权限，直接回调
            allPermissionsAgreeCallback.onRequestPermissionCallback();
            return;
        }

        for (NbxPermissionBean nbxPermissionBean : permissionBeanList) {
            Log.i("nbx", "request permission:" + nbxPermissionBean.toString());
        }
        if (nbxStyle.ordinal() > NbxStyle.NoDesc.ordinal()) {
            if (permissionBeanList.size() > 0) {
                // Only the first pending entry is shown here; userAgreePermission shows each later
                // one as the previous answer comes back.
                NbxViewControl.getInstance().showPermissionView(activity, permissionBeanList.get(0));
            } else {
                //不需要请求nbx框架弹窗
                allPermissionsAgreeCallback.onRequestPermissionCallback();
            }
        } else {
            // Below API 23 there is no runtime prompt, and a deny flag stored by
            // NbxPermissionFragment suppresses the batch, so both cases call back directly.
            if (Build.VERSION.SDK_INT < 23 || NbxSharedPreferencesUtils.getBool(activity, "nbx_permission", "nbx_deny_permission")) {
                allPermissionsAgreeCallback.onRequestPermissionCallback();
                return;
            }
            ArrayList<String> noAskSystemPermission = new ArrayList<>();
            for (NbxPermissionBean nbxPermissionBean : permissionBeanList) {
                if (!nbxPermissionBean.getPermission().startsWith("nbx_")) {
                    noAskSystemPermission.add(nbxPermissionBean.getPermission());
                }
            }
            boolean noAllPermissionIsGranted = false;
            // Grant state is checked again here. If every collected permission is granted, or none
            // were collected, the callback fires without adding a fragment.
            for (int i = 0; i < noAskSystemPermission.size(); i++) {
                if (ActivityCompat.checkSelfPermission(activity, noAskSystemPermission.get(i)) != PackageManager.PERMISSION_GRANTED) {
                    noAllPermissionIsGranted = true;
                    break;
                }
            }
            if (noAllPermissionIsGranted) {
                // Passing false makes the fragment invoke the stored callback once the system
                // answers.
                permissionFragment = NbxPermissionFragment.newInstance(false, noAskSystemPermission.toArray(new String[0]));
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(permissionFragment, NbxPermissionFragment.FRAGMENT_TAG);
                // From API 24 commitNowAllowingStateLoss attaches the fragment synchronously. On
                // older versions executePendingTransactions has the same effect, so the fragment
                // is attached, and its request issued, before this method returns.
                if (Build.VERSION.SDK_INT >= 24) {
                    fragmentTransaction.commitNowAllowingStateLoss();
                } else {
                    fragmentTransaction.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
            } else {
                allPermissionsAgreeCallback.onRequestPermissionCallback();
            }
        }
    }

    /**
     * 重置运行权限通信标记
     *
     * @param context
     * @param permission
     */
    public void cleanPermissionFlag(Context context, String permission) {
        // Both the per-permission flag and the shared deny flag are set false; the "_noask" flag
        // is left unchanged.
        NbxSharedPreferencesUtils.setParam(context, "nbx_permission", permission,
                false);
        NbxSharedPreferencesUtils.setParam(context, "nbx_permission",
                "nbx_deny_permission", false);
    }

    /**
     * 主动展示保护模式弹窗
     *
     * @param activity
     * @param title                  标题
     * @param content                内容
     * @param onProtectedUserListener 回调当前选择的模式
     */
    public void showProtectView(Activity activity, String title, String content, String url1, String url2, OnProtectedUserListener onProtectedUserListener) {
        NbxViewControl.getInstance().showProtectView(activity, title, content, url1, url2, onProtectedUserListener);
    }

    @Override
    public void userAgreePermission(String permission, boolean userAgree) {
        Log.i("nbx", permission + " result:" + userAgree);

        // The result is passed to NbxPretendAction before the chain advances.
        NbxPretendAction.handlePermissionResult(mActivity, permission, userAgree);

        // 找到当前权限的下一个待请求权限
        int agreeIndex = -1;
        // The whole list is scanned, so with duplicates the last match decides. For [A, B, C], a
        // result for B gives index 2 and shows C, while a result for C gives 3, equal to the size,
        // and fires the callback.
        for (int i = 0; i < permissionBeanList.size(); i++) {
            if (permission.equals(permissionBeanList.get(i).getPermission())) {
                agreeIndex = i + 1;

            }
        }
        if (agreeIndex < permissionBeanList.size()) {
            NbxViewControl.getInstance().showPermissionView(mActivity, permissionBeanList.get(agreeIndex));
        } else {
            if (requestPermissionCallback != null) {
                requestPermissionCallback.onRequestPermissionCallback();
            }
        }

    }
}
