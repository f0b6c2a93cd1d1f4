/*
 * Top-aligned dialog that shows description text while the system prompt for a single permission
 * is open, then forwards the answer to NbxPermissionUtils. Its arguments must carry PERMISSION,
 * PERMISSION_TAG (used as the request code) and PERMISSION_CONTENT before it attaches, since
 * onAttach and onCreateView read them directly. The request starts in onAttach. The answer arrives
 * in onRequestPermissionsResult, which dismisses the dialog, marks the permission as asked in
 * shared preferences, and reports grant or denial so the next pending permission can be shown.
 */
package com.welrinex.permission;

import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public class NbxPermissionDialogWithDesc extends DialogFragment {

    public NbxPermissionDialogWithDesc() {
        NbxViewControl.getInstance().addView(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        NbxViewControl.getInstance().removeView(this);
    }

    protected Context mContext;

    public static final String PERMISSION_TAG = "permission_tag";
    public static final String PERMISSION_CONTENT = "permission_content";
    public static final String PERMISSION = "permission";
    private String permission;
    private int tag;
    private NbxPermissionAgreeCallback permissionAgreeCallback;

    private TextView tvPermissionContent;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the width is set, to 80% of the shorter screen side (1080x1920 gives 864). The
        // height keeps the window's existing layout value.
        getDialog().getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams mParams = getDialog().getWindow().getAttributes();
        int screenWidth = NbxUtils.getScreenWidth(mContext);
        int screenHeight = NbxUtils.getScreenHeight(mContext);
        if (screenWidth < screenHeight) {
            mParams.width = (int) (screenWidth * 0.8);
        } else {
            mParams.width = (int) (screenHeight * 0.8);
        }
        getDialog().getWindow().setAttributes((mParams));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        permission = getArguments().getString(PERMISSION);
        tag = getArguments().getInt(PERMISSION_TAG);
        // The singleton receives the result; its userAgreePermission moves on to the next queued
        // permission.
        permissionAgreeCallback = NbxPermissionUtils.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{permission}, tag);
        } else {
            dismiss();
            permissionAgreeCallback.userAgreePermission(permission, true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, NbxUtils.addRInfo(mContext, "style", "nbx_login_dialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(NbxUtils.addRInfo(mContext, "layout", "nbx_dialog_permission_with_desc"), container);
        tvPermissionContent = (TextView) view.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_permission_content"));
        tvPermissionContent.setText(getArguments().getString(PERMISSION_CONTENT));
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        if (requestCode == tag) {
            // An empty result array, which the system sends when the request is interrupted,
            // counts as a denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                dismiss();
                // The flag is stored true on both branches. NbxPermissionUtils.init skips any
                // permission whose flag is set, so it is not asked again until cleanPermissionFlag
                // resets it.
                NbxSharedPreferencesUtils.setParam(mContext, "nbx_permission", permission, true);
                permissionAgreeCallback.userAgreePermission(permission, false);
            } else {
                dismiss();
                NbxSharedPreferencesUtils.setParam(mContext, "nbx_permission", permission, true);
                permissionAgreeCallback.userAgreePermission(permission, true);
            }
        }
    }
}
