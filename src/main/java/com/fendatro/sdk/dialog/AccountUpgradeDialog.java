/*
 * Shows a form that upgrades the signed-in account to a named login with a password and a phone
 * verification code. initView binds the views and applies the channel styling. onClick either
 * requests a code through doGetCode, or checks the three fields and hands them to
 * setAccountUpgrade. On success, the upgrade callback updates the cached accounts and the shared
 * login state in BaseInfo and Constants, posts an AccountUpgradeEvent and dismisses. Back and
 * outside touches are disabled, so the dialog closes only through the close icon or a successful
 * upgrade.
 */
package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.Constants;
import com.fendatro.SDK;
import com.fendatro.demo.eventbus.AccountUpgradeEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.login.fastlogin.FastLoginAccountUtils;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.CountDownTimerButton;

public class AccountUpgradeDialog extends BaseDialogFragment implements View.OnClickListener{

    private TextView fendatro_tv_top_title;
    private ImageView fendatro_iv_close_dia;
    private EditText fendatro_account_input_account;
    private EditText fendatro_et_ungraccount_password;
    private EditText fendatro_verificationcode_input;
    /**
     * Its countdown is started only after the server confirms that a code was sent.
     */
    private CountDownTimerButton fendatro_btn_getverificationcode;
    private Button fendatro_btn_upgrade_account;
    private CheckBox fendatro_cb_upgrade_hide_show;

    @Override
    public void initView(View view) {
        // Every view is looked up by resource type and name through RUtils.addRInfo; each id must
        // exist in the layout, or findViewById returns null and the listener calls below throw.
        fendatro_tv_top_title = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        fendatro_iv_close_dia = view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_account_input_account = view.findViewById(RUtils.addRInfo("id", "fendatro_account_input_account"));
        fendatro_et_ungraccount_password = view.findViewById(RUtils.addRInfo("id", "fendatro_et_ungraccount_password"));
        fendatro_verificationcode_input = view.findViewById(RUtils.addRInfo("id", "fendatro_verificationcode_input"));
        fendatro_btn_getverificationcode = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_getverificationcode"));
        fendatro_btn_getverificationcode.setOnClickListener(this);
        fendatro_btn_upgrade_account = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_upgrade_account"));
        fendatro_btn_upgrade_account.setOnClickListener(this);
        fendatro_cb_upgrade_hide_show = view.findViewById(RUtils.addRInfo("id", "fendatro_cb_upgrade_hide_show"));
        fendatro_cb_upgrade_hide_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text, and unchecked masks it again.
                if(isChecked){
                    fendatro_et_ungraccount_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    fendatro_et_ungraccount_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the caret to the end of the text, so switching the display mode does not
                // leave the caret elsewhere.
                fendatro_et_ungraccount_password.setSelection(fendatro_et_ungraccount_password.length());
            }
        });

        // For channel ids other than "1" and "68", the layout background is cleared and the title
        // and button get a solid 0xff3389ec colour; gChannelId must be non-null here.
        if(!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68")) {
            fendatro_tv_top_title.setBackground(null);
            fendatro_tv_top_title.setBackgroundColor(0xff3389ec);
            fendatro_btn_upgrade_account.setBackgroundColor(0xff3389ec);
        }
        // Back key and outside touches cannot close this dialog.
        setCancelable(false);
        // Reports code "230" once the view is built.
        onInflateFinishReport(view, "230");
    }


    /**
     * 执行账号升级(防抖动)
     */
    private void setAccountUpgrade(final String uname, final String pwd, final String code) {
        // The upgrade button has no debounce in onClick, so this 300 ms check is the only guard
        // against sending the upgrade twice.
        if (CommonUtils.isFastDoubleClick(300L)) {
            return;
        }
        LogReportUtils.getDefault().onReportInterval("250");

        // Posts do=accountUp with type 2, the new name, password, phone code and the current
        // user's id, showing a progress dialog; errors are left to CallBackAdapter, since only
        // onNext is overridden.
        HttpUtils.getInstance()
                .postBASE_URL()
                .isShowprogressDia(mContext, true, "正在升级账号")
                .addDo("accountUp")
                .addParams("type", "2")
                .addParams("uname", uname)
                .addParams("pwd", pwd)
                .addParams("phone_code", code)
                .addParams("uid", SDK.getInstance().getUser().getUserID())
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData t) {
                        // With FENDATRO_USE_FAST_LOGIN in the manifest meta-data, the new name and
                        // password are cached; otherwise the old name is removed from the account
                        // cache, which must happen before setUname below overwrites it.
                        if(getActivity() != null && CommonUtils.getBooleanFromMateData(getActivity(), "FENDATRO_USE_FAST_LOGIN")) {
                            FastLoginAccountUtils fastLoginAccountUtils = new FastLoginAccountUtils();
                            fastLoginAccountUtils.saveLoginStrToCache(uname, pwd);
                        }else {
                            //升级成功后，旧账号从缓存删除
                            LoginInfoUtils.delAccountFormCatch(mContext, BaseInfo.loginReturn.getInfo().getUname());
                        }
                        //修改状态码
                        BaseInfo.isHaveAccountUpgrade = 1;
                        // Both upgrade flags are set before the login name is replaced and the
                        // event is posted.
                        Constants.FENDATRO_ISUPDATA_ACCOUNT = true;
                        //修改当前账号信息
                        BaseInfo.loginReturn.getInfo().setUname(uname);

                        // Subscribers receive the new name, and BaseInfo already holds it when
                        // they run.
                        AccountUpgradeEvent accountUpgradeEvent = new AccountUpgradeEvent(uname);
                        EventBus.getDefault().post(accountUpgradeEvent);
                        dismiss();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Fields are checked in order: account, then password, then code, and the first empty one
        // shows a toast and stops. The check runs before trimming, so an entry of "  " passes and
        // is sent as "".
        if (v == fendatro_btn_upgrade_account) {
            if (TextUtils.isEmpty(fendatro_account_input_account.getText())) {
                ToastUtils.toastShow(mContext, "请输入账号");
                return;
            }
            if (TextUtils.isEmpty(fendatro_et_ungraccount_password.getText())) {
                ToastUtils.toastShow(mContext, "请输入密码");
                return;
            }
            if (TextUtils.isEmpty(fendatro_verificationcode_input.getText())) {
                ToastUtils.toastShow(mContext, "请输入手机验证码");
                return;
            }
            setAccountUpgrade(fendatro_account_input_account.getText().toString().trim(),
                    fendatro_et_ungraccount_password.getText().toString().trim(),
                    fendatro_verificationcode_input.getText().toString().trim());

        } else if (v == fendatro_btn_getverificationcode) {
            // Taps on the code button within 300 ms of the last are ignored, and code "240" is
            // reported before the request.
            if (CommonUtils.isFastDoubleClick(300L)) {
                return;
            }
            LogReportUtils.getDefault().onReportInterval("240");
            doGetCode();
        } else if (fendatro_iv_close_dia == v) {
            dismiss();
        }
    }

    /**
     * Requests do=accountUpCode with no extra parameters. The countdown starts only in onNext, so
     * after a failed request the button stays usable for another try.
     */
    private void doGetCode() {
        HttpUtils.getInstance()
                .postBASE_URL()
                .isShowprogressDia(mContext, true, "正在获取验证码")
                .addDo("accountUpCode")
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData t) {
                        ToastUtils.toastShow(mContext, "验证码已成功发送");
                        fendatro_btn_getverificationcode.startTimer();
                    }
                });
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_account_upgrade";
    }
}
