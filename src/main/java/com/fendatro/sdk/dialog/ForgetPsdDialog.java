/*
 * Resets a forgotten password through a phone code. The user enters an account and phone, and the
 * get-code button posts getpwd_mobile_code. On success, that starts the button's countdown and
 * keeps the returned sessionid. The confirm button posts getpwd_mobile_check with the typed code
 * and BaseInfo.tempPhpsessid. On success, it opens SetPsdDialog with the account and sessionid,
 * and that dialog's success callback dismisses this one. The dialog is not cancelable, so only the
 * close icon or that callback closes it.
 */
package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.dialog.callback.ChangePsdCallBack;
import com.fendatro.sdk.model.GetVerificationCodeResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.CountDownTimerButton;
import com.fendatro.sdk.widget.CustomEditText;

public class ForgetPsdDialog extends BaseDialogFragment implements View.OnClickListener {
    private CustomEditText fendatro_input_account, fendatro_input_phone, fendatro_et_input_code;
    private CountDownTimerButton fendatro_btn_get_code;
    private Button fendatro_btn_bind_phone;
    private ImageView fendatro_iv_close_dia;
    private TextView fendatro_tv_top_title;
    /**
     * Written only by the success callback in toGetCode and passed unchanged to SetPsdDialog.
     */
    private String sessionid;

    @Override
    public void initView(View view) {
        fendatro_input_account = (CustomEditText) view.findViewById(RUtils.addRInfo("id", "fendatro_input_account"));
        fendatro_input_phone = (CustomEditText) view.findViewById(RUtils.addRInfo("id", "fendatro_input_phone"));
        fendatro_et_input_code = (CustomEditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_input_code"));
        fendatro_btn_get_code = (CountDownTimerButton) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_get_code"));
        fendatro_btn_get_code.setOnClickListener(this);
        fendatro_btn_bind_phone = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_bind_phone"));
        fendatro_btn_bind_phone.setOnClickListener(this);
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        // Back presses and outside taps no longer dismiss the dialog.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Fields are checked in order, and the first empty one shows its toast and stops the
        // request. The check uses the raw text, but the values sent are trimmed, so a field of
        // only spaces passes and is sent as an empty string.
        if (fendatro_btn_get_code == v) {
            if (TextUtils.isEmpty(fendatro_input_account.getText())) {
                Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(fendatro_input_phone.getText())) {
                Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            toGetCode(fendatro_input_account.getText().toString().trim(), fendatro_input_phone.getText().toString().trim());
        }
        // Separate if blocks rather than else-if. This is harmless because v equals at most one of
        // the views.
        if (fendatro_btn_bind_phone == v) {
            if (TextUtils.isEmpty(fendatro_input_account.getText())) {
                Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(fendatro_input_phone.getText())) {
                Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(fendatro_et_input_code.getText())) {
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            toChangePsd();
        }
        if (v == fendatro_iv_close_dia) {
            dismiss();
        }
    }

    private void toChangePsd() {
        LogReportUtils.getDefault().onReportInterval("120");
        // The check request sends only the code and BaseInfo.tempPhpsessid. The account and phone
        // are not sent, and no progress dialog is shown.
        HttpUtils.getInstance().postBASE_URL()
                .addDo("getpwd_mobile_check")
                .addParams("code", fendatro_et_input_code.getText().toString().trim())
                .addParams("phpsessid", BaseInfo.tempPhpsessid)
                .build()
                .execute(new CallBackAdapter<GetVerificationCodeResult>(GetVerificationCodeResult.class) {
                    @Override
                    protected void onNext(GetVerificationCodeResult t) {
                        actChangePsd();
                    }
                });
    }

    private void actChangePsd() {
        // The account text is read when the check succeeds, so it reflects any edit made in the
        // meantime.
        SetPsdDialog setPsdDialog = new SetPsdDialog(fendatro_input_account.getText().toString().trim(), sessionid, new ChangePsdCallBack() {
            @Override
            public void changePsdSucceed() {
                dismiss();
            }
        });
        setPsdDialog.show(getFragmentManager(), "setPsdDialog");
    }


    private void toGetCode(String account, String phone) {
        HttpUtils.getInstance().postBASE_URL()
                .addDo("getpwd_mobile_code")
                .addParams("uname", account)
                .addParams("phone", phone)
                .isShowprogressDia(mContext, true, "正在获取验证码...")
                .build()
                .execute(new CallBackAdapter<GetVerificationCodeResult>(GetVerificationCodeResult.class) {
                    @Override
                    protected void onNext(GetVerificationCodeResult t) {
                        Toast.makeText(ForgetPsdDialog.this.mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
                        // The countdown starts only on success, so a failed request leaves the
                        // button usable at once.
                        fendatro_btn_get_code.startTimer();
                        sessionid = t.getSessionid();
                    }
                });
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_forget_psd";
    }
}
