/*
 * Shows one permission explanation and turns the user's choice into a saved flag plus one
 * callback. initDialog reads the arguments, finds views by resource name and wires both buttons.
 * Agreeing either records the choice at once or asks the system with tag as the request code, and
 * onRequestPermissionsResult finishes that path. Every ending writes under the nbx_permission
 * preferences and then calls NbxPermissionUtils.
 */
package com.welrinex.permission;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * SingleDialogDesc 样式下每个权限一个说明弹窗：标题、说明和提示，用户点同意后才向系统申请。
 * "nbx_" 开头的自定义权限不向系统申请，同意即记为已同意，拒绝则记为 "_noask" 不再询问。
 * 必要权限（permission_necessity）不显示拒绝按钮。参数由 NbxViewControl.showPermissionView 传入
 */
public class NbxPermissionDialog extends NbxBaseDialog {

    public static final String PERMISSION_TITLE = "permission_title";
    public static final String PERMISSION_CONTENT = "permission_content";
    public static final String PERMISSION = "permission";
    public static final String PERMISSION_NOTICE = "permission_notice";
    public static final String PERMISSION_NECESSITY = "permission_necessity";
    public static final String PERMISSION_TAG = "permission_tag";

    private String permission;
    private int tag;
    private NbxPermissionAgreeCallback permissionAgreeCallback;

    private TextView tvTitle, tvContent, tvNotice;
    private Button btnRefuse, btnAgree;

    @Override
    protected String getLayoutId() {
        return "nbx_dialog_permission";
    }

    @Override
    protected DialogSize setDialogSize() {
        return new DialogSize(0.8f, 0.35f);
    }

    @Override
    protected void initDialog(View root) {
        // Back and outside taps can't close it, so it only ends through a button or the system
        // result, and each of those calls the callback.
        setCancelable(false);
        permission = getArguments().getString(PERMISSION);
        // Used as the request code; getInt gives 0 when the argument is absent.
        tag = getArguments().getInt(PERMISSION_TAG);
        permissionAgreeCallback = NbxPermissionUtils.getInstance();

        // addRInfo gives 0 for a missing name, so the layout must define each of these ids for the
        // views below to be found.
        tvTitle = (TextView) root.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_permission_title"));
        tvContent = (TextView) root.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_permission_content"));
        tvNotice = (TextView) root.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_permission_notice"));
        btnRefuse = (Button) root.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_permission_refuse_btn"));
        btnAgree = (Button) root.findViewById(NbxUtils.addRInfo(mContext, "id", "nbx_permission_agree_btn"));

        tvTitle.setText(getArguments().getString(PERMISSION_TITLE));
        tvContent.setText(getArguments().getString(PERMISSION_CONTENT));
        tvNotice.setText(getArguments().getString(PERMISSION_NOTICE));
        // getBoolean defaults to false, so without the flag the refuse button shows.
        btnRefuse.setVisibility(getArguments().getBoolean(PERMISSION_NECESSITY) ? View.GONE : View.VISIBLE);

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before API 23 there is no runtime request, so agreeing is recorded directly as
                // granted.
                if (permission.startsWith("nbx_") || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    dismiss();
                    NbxSharedPreferencesUtils.setParam(mContext, "nbx_permission", permission, true);
                    permissionAgreeCallback.userAgreePermission(permission, true);
                } else {
                    // The dialog stays open here; the answer arrives in onRequestPermissionsResult
                    // below.
                    requestPermissions(new String[]{permission}, tag);
                }
            }
        });
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // For system permissions, refusing writes the same key as agreeing does, so the
                // flag marks the permission as asked rather than granted.
                if (permission.startsWith("nbx_")) {
                    NbxSharedPreferencesUtils.setParam(mContext, "nbx_permission", permission + "_noask", true);
                } else {
                    NbxSharedPreferencesUtils.setParam(mContext, "nbx_permission", permission, true);
                }
                permissionAgreeCallback.userAgreePermission(permission, false);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored.
        if (requestCode == tag) {
            dismiss();
            // 无论结果如何都记为已询问，之后的请求不再包含它，直到 cleanPermissionFlag 清除
            NbxSharedPreferencesUtils.setParam(mContext, "nbx_permission", permission, true);
            permissionAgreeCallback.userAgreePermission(permission,
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
