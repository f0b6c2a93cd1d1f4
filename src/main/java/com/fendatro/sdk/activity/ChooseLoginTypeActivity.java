/*
 * Shows a dialog with two image buttons that an outside touch cannot close. A tap opens the
 * matching login dialog on the same fragment manager, then closes this one.
 */
package com.fendatro.sdk.activity;

import android.view.View;
import android.widget.ImageView;

import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.login.view.LoginDialog_tencent;
import com.fendatro.sdk.login.view.LoginMobileBaseDialog;
import com.fendatro.sdk.utils.RUtils;

/**
 * 选择登录方式（腾讯版登录入口）：账号登录或手机登录。
 * 选中的登录弹窗沿用 "logindialog" 标签打开，登录成功后由 LoginControl 关闭；本弹窗随即关闭。
 */
public class ChooseLoginTypeActivity extends BaseDialogFragment implements View.OnClickListener {

    private ImageView fendatro_img_onekeyenter;
    private ImageView fendatro_img_verificationcode;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_choose_login_type";
    }

    @Override
    public void initView(View view) {
        // Ids are resolved by name at runtime through RUtils; if the layout lacks a view with that
        // name, findViewById returns null and the next lines throw.
        fendatro_img_onekeyenter = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_img_onekeyenter"));
        fendatro_img_verificationcode = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_img_verificationcode"));
        fendatro_img_onekeyenter.setOnClickListener(this);
        fendatro_img_verificationcode.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 不能点外部关闭，必须选择一种登录方式
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_img_onekeyenter) {
            // The new dialog is shown before this one is dismissed; dismissAllowingStateLoss
            // avoids an exception if the activity state was already saved.
            new LoginDialog_tencent().show(getFragmentManager(), "logindialog");
            dismissAllowingStateLoss();
        } else if (v == fendatro_img_verificationcode) {
            new LoginMobileBaseDialog().show(getFragmentManager(), "logindialog");
            dismissAllowingStateLoss();
        }
    }
}
