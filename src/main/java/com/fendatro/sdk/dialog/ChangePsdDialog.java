/*
 * Shows a change-password form and checks its three entries locally. It then posts the old and new
 * password for the current user to the server's "password" action. On success it turns off
 * auto-login, caches the new credentials and opens a follow-up dialog. That dialog posts an
 * AccountChangeEvent and closes this one once its logOut callback fires. Views are bound in
 * initView, so onClick relies on initView having run first.
 */
package com.fendatro.sdk.dialog;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.SDK;
import com.fendatro.demo.eventbus.AccountChangeEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.dialog.callback.LogOutListern;
import com.fendatro.sdk.login.LoginBox;
import com.fendatro.sdk.model.GetVerificationCodeResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.widget.CustomEditText;

public class ChangePsdDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView fendatro_iv_close_dia;
    private CustomEditText fendatro_old_psd;
    private CustomEditText fendatro_new_psd;
    private CustomEditText fendatro_again_new_psd;
    private Button fendatro_btn_login_account;
    private TextView fendatro_tv_top_title;

    @Override
    public String getLayoutId() {
        // The layout is returned as a resource name string rather than an int id, and the views in
        // initView are looked up by name the same way.
        return "fendatro_dialog_changepsd";
    }

    @Override
    public void initView(View view) {
        // Each id is looked up by resource name; if a lookup finds no view, findViewById returns
        // null and the setOnClickListener calls below would throw.
        fendatro_old_psd = (CustomEditText) view.findViewById(RUtils.addRInfo("id", "fendatro_old_psd"));
        fendatro_new_psd = (CustomEditText) view.findViewById(RUtils.addRInfo("id", "fendatro_new_psd"));
        fendatro_again_new_psd = (CustomEditText) view.findViewById(RUtils.addRInfo("id", "fendatro_again_new_psd"));
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_btn_login_account = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_login_account"));
        fendatro_btn_login_account.setOnClickListener(this);
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        // Channels "1" and "68" keep the layout's own styling, and every other channel gets the
        // title bar and confirm button recoloured. gChannelId must be non-null here or equals
        // throws.
        if (!BaseInfo.gChannelId.equals("1")&&!BaseInfo.gChannelId.equals("68")) {
            //设置背景
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                fendatro_tv_top_title.setBackground(null);
            } else {
                fendatro_tv_top_title.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
            // The same colour int goes to both the title bar and the button so they match.
            fendatro_tv_top_title.setBackgroundColor(-13399572);
            fendatro_btn_login_account.setBackgroundColor(-13399572);
        }

        // Reports inflation with code "280"; the submit path below reports "290".
        onInflateFinishReport(view, "280");
    }


    @Override
    public void onClick(View v) {
        if (v == fendatro_btn_login_account) {
            // Fields are checked in on-screen order, and only the first empty one is reported,
            // using that field's hint as the toast text.
            if (TextUtils.isEmpty(fendatro_old_psd.getText())) {
                Toast.makeText(mContext, fendatro_old_psd.getHint(), Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(fendatro_new_psd.getText())) {
                Toast.makeText(mContext, fendatro_new_psd.getHint(), Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(fendatro_again_new_psd.getText())) {
                Toast.makeText(mContext, fendatro_again_new_psd.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Values are trimmed only after the emptiness checks, so a field holding only spaces
            // passes them and becomes an empty string here.
            String oldpwd = fendatro_old_psd.getText().toString().trim();
            // final because the anonymous callback below reads it to rebuild the cached login.
            final String newpwd = fendatro_new_psd.getText().toString().trim();
            String confirmpwd = fendatro_again_new_psd.getText().toString().trim();

            // Only the new and confirmation entries are compared, after trimming; for example
            // "abc" and "abc " count as equal.
            if (!newpwd.equals(confirmpwd)) {
                Toast.makeText(mContext, "您两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Comes after validation, so invalid input still shows its toast on every tap, while a
            // valid submit tapped again within the 300L window is dropped.
            if (CommonUtils.isFastDoubleClick(300L)) {
                return;
            }
            LogReportUtils.getDefault().onReportInterval("290");
            // The uname comes from SDK.getInstance().getUser() and a progress dialog shows while
            // the request runs. Only onNext is overridden, so other outcomes are left to
            // CallBackAdapter.
            HttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("password")
                    .isShowprogressDia(mContext, true, "密码修改中...")
                    .addParams("uname", SDK.getInstance().getUser().getUsername())
                    .addParams("pwd", oldpwd)
                    .addParams("newpwd", newpwd)
                    .build().
                    execute(new CallBackAdapter<GetVerificationCodeResult>(GetVerificationCodeResult.class) {
                        @Override
                        protected void onNext(GetVerificationCodeResult str) {
                            Toast.makeText(mContext, "修改密码成功", Toast.LENGTH_SHORT).show();
                            SPUtils.put(mContext, "isautologin", false);
                            //更新缓存信息中的密码状态
                            final LoginBox loginBox = new LoginBox(mContext, BaseInfo.loginReturn.getInfo().getUname(), newpwd, "");
                            LoginInfoUtils.saveLoginInfoToCache(mContext, loginBox, true);
                            // The logout prompt opens only after the cache and auto-login flag are
                            // updated.
                            initLoginOut();
                        }
                    });
        } else if (fendatro_iv_close_dia == v) {
            dismiss();
        }

    }

    //登出处理
    private void initLoginOut() {
        // This dialog stays open until the follow-up dialog calls logOut. It then posts the
        // account change for the same uname that was cached and dismisses itself.
        LogoutAfterUpdataAccountDialog dialog = new LogoutAfterUpdataAccountDialog();
        dialog.setLogOutListern(new LogOutListern() {
            @Override
            public void logOut() {
                EventBus.getDefault().post(new AccountChangeEvent(BaseInfo.loginReturn.getInfo().getUname()));
                dismiss();
            }
        });
        dialog.setBackLoginNotifyText("密码修改成功!\n为了账号的安全,请使用新密码重新登录!");
        dialog.show(getFragmentManager(), "TwLogoutAfterUpdataAccountDialog");
    }

}
