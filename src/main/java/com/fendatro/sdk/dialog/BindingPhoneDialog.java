/*
 * Binds a phone number to the current account in two requests. "bind_phone_code" sends the
 * username and phone number, and the countdown button starts on success. "bind_phone" then submits
 * the entered code. Empty fields show the field's hint as a toast instead of sending a request. On
 * success the cached login info may be marked as bound, and the listener is notified, or
 * SDKExtraCallbackManager when no listener is set, before the dialog dismisses. The close icon
 * reports onFail and dismisses. Exposure and click actions are sent through LogReportUtils.
 */
package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.SDK;
import com.fendatro.SDKExtraCallbackManager;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.BindPhoneResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.CountDownTimerButton;
import com.fendatro.sdk.widget.CustomEditText;

public class BindingPhoneDialog extends BaseDialogFragment implements View.OnClickListener {
    private CustomEditText fendatro_account_phone, fendatro_et_input_code;
    private Button fendatro_btn_bind_phone;
    private ImageView fendatro_iv_close_dia;
    private CountDownTimerButton fendatro_btn_get_code;
    /**
     * Optional. Without it, success goes to SDKExtraCallbackManager and closing reports nothing.
     */
    private BindPhoneListener bindPhoneListener;
    private TextView fendatro_tv_top_title;

    public interface BindPhoneListener {
        void onSuccess();

        void onFail();
    }

    public void setBindPhoneListener(BindPhoneListener bindPhoneListener) {
        this.bindPhoneListener = bindPhoneListener;
    }

    @Override
    public void initView(View view) {
        fendatro_iv_close_dia = view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_account_phone = view.findViewById(RUtils.addRInfo("id", "fendatro_account_phone"));
        fendatro_et_input_code = view.findViewById(RUtils.addRInfo("id", "fendatro_et_input_code"));
        fendatro_btn_get_code = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_get_code"));
        fendatro_btn_get_code.setOnClickListener(this);
        fendatro_btn_bind_phone = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_bind_phone"));
        fendatro_btn_bind_phone.setOnClickListener(this);
        fendatro_tv_top_title = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        // For channel ids other than "1" and "68", the title background is replaced with the solid
        // colour 0xff3389ec, and the bind button and code button text are recoloured to match.
        if (!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68")) {
            fendatro_tv_top_title.setBackground(null);
            fendatro_tv_top_title.setBackgroundColor(0xff3389ec);
            fendatro_btn_bind_phone.setBackgroundColor(0xff3389ec);
            fendatro_btn_get_code.setTextColor(0xff3389ec);
        }
        //曝光数据上报
        onInflateFinishReport(view, "310");
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_btn_get_code) {
            // The field hint is reused as the toast prompt, and no code is requested while the
            // phone field is empty.
            if (TextUtils.isEmpty(fendatro_account_phone.getText())) {
                Toast.makeText(mContext, fendatro_account_phone.getHint(), Toast.LENGTH_SHORT).show();
            } else {
                /*
                 *  上报埋点数据：
                 * 点击获取 按钮
                 */
                LogReportUtils.getDefault().onReportInterval("320");
                getPhoneCode();
            }
        } else if (v == fendatro_btn_bind_phone) {
            // The phone field is checked before the code field, so only one toast shows per click.
            if (TextUtils.isEmpty(fendatro_account_phone.getText())) {
                Toast.makeText(mContext, fendatro_account_phone.getHint(), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(fendatro_et_input_code.getText())) {
                Toast.makeText(mContext, fendatro_et_input_code.getHint(), Toast.LENGTH_SHORT).show();
            } else {
                /*
                 *  上报埋点数据：
                 * 点击绑定 按钮
                 */
                LogReportUtils.getDefault().onReportInterval("330");
                bindPhone();
            }
        } else if (v == fendatro_iv_close_dia) {
            // Closing by the icon counts as a failure for the listener.
            if (bindPhoneListener != null) {
                bindPhoneListener.onFail();
            }
            dismiss();
        }
    }

    /**
     * True only for channel id "1" or "67". A null or empty id returns false.
     */
    public boolean isOffical() {
        if (TextUtils.isEmpty(BaseInfo.gChannelId)) {
            return false;
        }
        return BaseInfo.gChannelId.equals("1") || BaseInfo.gChannelId.equals("67");
    }

    /**
     * Only the code is sent. The phone number was given earlier in the "bind_phone_code" request,
     * so the code request has to come first.
     */
    private void bindPhone() {
        HttpUtils.getInstance().postBASE_URL().addDo("bind_phone")
                .isShowprogressDia(mContext, true, "正在绑定手机...")
                .addParams("code", fendatro_et_input_code.getText().toString().trim())
                .build()
                .execute(new CallBackAdapter<BindPhoneResult>(BindPhoneResult.class) {
                    @Override
                    protected void onNext(BindPhoneResult bindPhoneResult) {
                        // The bound flag on the cached login info is set to 1 only for channels
                        // accepted by isOffical.
                        if (isOffical()) {
                            BaseInfo.loginReturn.getInfo().setBindPhone(1);
                        }
                        Toast.makeText(mContext, "手机绑定成功", Toast.LENGTH_SHORT).show();
                        // A registered listener takes the place of the SDKExtraCallbackManager
                        // callback. The two are never both called.
                        if (bindPhoneListener != null) {
                            bindPhoneListener.onSuccess();
                        } else {
                            SDKExtraCallbackManager.getInstance().onBindPhone();
                        }
                        dismiss();
                    }
                });
    }

    private void getPhoneCode() {
        // The username comes from the SDK's current user, and the phone number is trimmed before
        // sending.
        HttpUtils.getInstance().postBASE_URL().addDo("bind_phone_code")
                .addParams("uname", SDK.getInstance().getUser().getUsername())
                .isShowprogressDia(mContext, true, "正在获取验证码...")
                .addParams("phone", fendatro_account_phone.getText().toString().trim())
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData baseData) {
                        Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                        // The countdown starts only in onNext, so the button stays usable when the
                        // request doesn't succeed.
                        fendatro_btn_get_code.startTimer();
                    }
                });
    }

    @Override
    public String getLayoutId() {
        // The base class resolves this name to a layout resource at runtime.
        return "fendatro_dialog_binding_phone";
    }
}
