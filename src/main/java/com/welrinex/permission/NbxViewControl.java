/*
 * A shared singleton builds argument bundles and shows the permission and agreement dialogs as
 * DialogFragments through the activity's FragmentManager. showPermissionView picks the dialog
 * class from NbxPermissionUtils.nbxStyle. show creates the chosen class by reflection and uses its
 * simple name as the tag. addView and removeView keep a list of dialogs without nulls or
 * duplicates.
 */
package com.welrinex.permission;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

public class NbxViewControl {

    private final ArrayList<DialogFragment> views;
    private static NbxViewControl instance;

    private NbxViewControl() {
        views = new ArrayList<>();
    }

    /**
     * Created on the first call and reused by later calls.
     */
    public static NbxViewControl getInstance() {
        if (instance == null) {
            synchronized (NbxViewControl.class) {
                if (instance == null)
                    instance = new NbxViewControl();

            }
        }
        return instance;
    }

    public void showPermissionView(Activity activity, NbxPermissionBean permissionBean) {
        Bundle bundle = new Bundle();
        final String permission = permissionBean.getPermission();
        bundle.putString(NbxPermissionDialog.PERMISSION_TITLE, permissionBean.getTitle());
        bundle.putString(NbxPermissionDialog.PERMISSION_CONTENT, permissionBean.getDesc());
        bundle.putString(NbxPermissionDialog.PERMISSION, permission);
        bundle.putString(NbxPermissionDialog.PERMISSION_NOTICE, permissionBean.getNotice());
        bundle.putBoolean(NbxPermissionDialog.PERMISSION_NECESSITY, permissionBean.isRequire());
        bundle.putInt(NbxPermissionDialog.PERMISSION_TAG, 1686);

        // Only SingleDialogDesc uses NbxPermissionDialog. Every other style, NoDesc included, goes
        // through the nbx_ prefix check below.
        if (NbxPermissionUtils.nbxStyle == NbxStyle.SingleDialogDesc)
            show(activity, NbxPermissionDialog.class, bundle);
        else {
            // No dialog is shown for these: the grant is saved as true under the permission name
            // in the nbx_permission preferences file, then passed to userAgreePermission.
            if (!TextUtils.isEmpty(permission) && permission.startsWith("nbx_")) {
                //nbx_开头的自定义权限直接视为同意
                NbxSharedPreferencesUtils.setParam(activity, "nbx_permission", permission, true);
                NbxPermissionUtils.getInstance().userAgreePermission(permission, true);

            } else
                show(activity, NbxPermissionDialogWithDesc.class, bundle);
        }
    }

    public void showProtectView(Activity activity, String title, String content, String url1, String url2, NbxPermissionUtils.OnProtectedUserListener onProtectedUserListener) {
        Bundle bundle = new Bundle();
        bundle.putString(NbxProtectDialog.NBX_FIRSTACTIVITY_TITLE, title);
        bundle.putString(NbxProtectDialog.NBX_FIRSTACTIVITY_CONTENT, content);
        bundle.putString(NbxProtectDialog.NBX_FIRSTACTIVITY_URL1, url1);
        bundle.putString(NbxProtectDialog.NBX_FIRSTACTIVITY_URL2, url2);
        // The listener travels in the bundle so that NbxProtectDialog can read it back in
        // initView.
        bundle.putSerializable(NbxProtectDialog.NBX_ONPROTECTEDUSERLISTENER, onProtectedUserListener);

        show(activity, NbxProtectDialog.class, bundle);
    }

    private void show(Activity activity, Class cls, Bundle bundle) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        try {
            String tag = cls.getSimpleName();
            // newInstance needs an accessible no-argument constructor. If creation fails, the
            // exception is only printed and no dialog appears.
            DialogFragment dialogFragment = (DialogFragment) cls.newInstance();
            if (bundle != null)
                dialogFragment.setArguments(bundle);
            // Each call adds a new fragment, so repeated calls show separate dialogs that share
            // the same tag.
            dialogFragment.show(fragmentManager, tag);

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void addView(DialogFragment view) {
        // Ignores null and any dialog that is already listed, so no entry appears twice.
        if (!views.contains(view) && view != null)
            views.add(view);
    }

    public void removeView(DialogFragment view) {
        views.remove(view);
    }

}
