/*
 * Handles button clicks on the permission rationale dialog. The positive button asks
 * EasyPermissions to issue the request for the configured permissions and request code; any other
 * button reports those permissions as denied to the callbacks. The request host is the dialog's
 * parent fragment when there is one, and otherwise its activity.
 */
package com.fendatro.sdk.utils.permissions;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

import java.util.Arrays;

class RationaleDialogClickListener implements DialogInterface.OnClickListener {

    private RationaleDialogConfig mConfig;

    private EasyPermissions.PermissionCallbacks mCallbacks;

    private Object mHost;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    RationaleDialogClickListener(RationaleDialogFragmentCompat dialogFragment,
                                 RationaleDialogConfig config,
                                 EasyPermissions.PermissionCallbacks callbacks) {
        // getParentFragment exists only from API 17, so on older devices mHost stays null and is
        // passed to executePermissionsRequest as null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mHost = dialogFragment.getParentFragment() != null ?
                    dialogFragment.getParentFragment() : dialogFragment.getActivity();
        }
        mConfig = config;
        mCallbacks = callbacks;
    }

    public RationaleDialogClickListener(RationaleDialogFragment dialogFragment,
                                        RationaleDialogConfig config,
                                        EasyPermissions.PermissionCallbacks callbacks) {
        // Same host selection as the other constructor, for the RationaleDialogFragment overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mHost = dialogFragment.getParentFragment() != null ?
                    dialogFragment.getParentFragment() : dialogFragment.getActivity();
        }
        mConfig = config;
        mCallbacks = callbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // BUTTON_NEGATIVE, BUTTON_NEUTRAL or any other value counts as a denial.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            EasyPermissions.executePermissionsRequest(mHost, mConfig.permissions, mConfig.requestCode);
        } else {
            // Permission Denied
            notifyPermissionDenied();
        }
    }

    // 通知权限被拒绝
    private void notifyPermissionDenied() {
        // Callbacks are optional; when they are null, the denial is dropped without notice.
        if (mCallbacks != null) {
            mCallbacks.onPermissionsDenied(mConfig.requestCode, Arrays.asList(mConfig.permissions));
        }
    }
}
