package com.fendatro.media.utils.permission;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatro.media.utils.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 无界面的Fragment,代替Activity发起权限申请并接收申请结果
 */
public class PermissionsFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    /**
     * 已发起申请、尚未返回结果的权限
     */
    private Set<String> mRequestingPermissions = new HashSet<>();
    private PermissionsObserver mPermissionsObserver;
    private boolean mLogging;

    public PermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    public void log(String message) {
        if (mLogging) {
            Log.i("PermissionsFragment", message);
        }
    }

    public void setOnPermissionCallback(PermissionsObserver permissionsObserver) {
        mPermissionsObserver = permissionsObserver;
    }

    public boolean isGranted(String permission) {
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 被设备策略撤销的权限,申请也不会弹框
     */
    public boolean isRevoked(String permission) {
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    public boolean containsPermission(String permission) {
        return mRequestingPermissions.contains(permission);
    }

    public void addPermission(String permission) {
        mRequestingPermissions.add(permission);
    }

    public void requestPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        if (permissions.length == 0) {
            // 申请被打断(如界面重建)时结果为空,未返回的权限都按拒绝处理
            deniedPermissions.addAll(mRequestingPermissions);
            mRequestingPermissions.clear();
        }
        for (int i = 0; i < permissions.length; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            mRequestingPermissions.remove(permissions[i]);
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                deniedPermissions.add(permissions[i]);
            }
            if (mPermissionsObserver != null) {
                mPermissionsObserver.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale(permissions[i])));
            }
        }
        if (mPermissionsObserver == null) {
            return;
        }
        if (deniedPermissions.isEmpty()) {
            mPermissionsObserver.onGranted();
        } else {
            mPermissionsObserver.onDenied();
        }
        mPermissionsObserver.onComplete(TextUtils.join(",", deniedPermissions));
    }
}
