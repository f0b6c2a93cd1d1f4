/*
 * Headless fragment that asks the system for a batch of permissions at once, under request code
 * 1686. When the answer arrives, it only logs if SHOW_DESC is true; otherwise it calls the
 * callback stored in NbxPermissionUtils. Any denial is recorded in shared preferences.
 */
package com.welrinex.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class NbxPermissionFragment extends Fragment {
    public static String FRAGMENT_TAG = "NofPermissionFragment";
    private static final String PERMISSION = "PERMISSION";
    private static final String SHOW_DESC = "SHOW_DESC";
    private Context mContext;

    public static NbxPermissionFragment newInstance(boolean showDesc, String[] PERMISSIONS) {
        NbxPermissionFragment fragment = new NbxPermissionFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_DESC, showDesc);
        args.putStringArray(PERMISSION, PERMISSIONS);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        requestPermissions(getArguments().getStringArray(PERMISSION), 1686);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code passed in onAttach.
        if (requestCode == 1686) {
            if (getArguments().getBoolean(SHOW_DESC)) {
                Log.i("nbx", "custom request permission desc dialog callback");
            } else {
                Log.i("nbx", "system request permission alert callback");
                NbxPermissionUtils.RequestPermissionCallback callback = NbxPermissionUtils.getInstance().getAllPermissionAgreeCallback();
                if (callback != null) {
                    callback.onRequestPermissionCallback();
                }
            }

            // A single denied entry is enough to set the shared flag.
            // NbxPermissionUtils.requestPermission then skips the system batch on later calls
            // until cleanPermissionFlag clears it.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    NbxSharedPreferencesUtils.setParam(mContext, "nbx_permission", "nbx_deny_permission", true);
                }
            }
        }
    }
}
