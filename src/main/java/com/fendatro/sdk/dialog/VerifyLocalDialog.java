/*
 * Shows a random code drawn from a caller-supplied character set and checks what the user types
 * against it. The caller sets the listener and base text before showing; initView then binds the
 * views and draws the first code, and onClick routes taps on the code, the submit button and the
 * close button. The result leaves only through VerifyAfterListern: success on a match, failure on
 * close.
 */
package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.verify.VerifyAfterListern;

import java.util.Random;

/**
 * 本地验证码：从 local_check_key 的字符中随机取4个显示，输入一致（不区分大小写）即通过。
 * 输错时换一组重输；点关闭算验证失败。每个弹窗只回调一次。
 */
public class VerifyLocalDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final int CODE_LENGTH = 4;

    private VerifyAfterListern verifyAfterListern;
    private String baseText;
    private String code;
    /**
     * One generator per dialog, reused for every refresh.
     */
    private final Random random = new Random();

    private TextView fendatro_tv_verify_code;
    private EditText fendatro_et_verify_code;
    private Button fendatro_btn_verify_submit;
    private ImageView fendatro_iv_close_dia;

    public void setVerifyAfterListern(VerifyAfterListern verifyAfterListern) {
        this.verifyAfterListern = verifyAfterListern;
    }

    /**
     * Must be set before initView runs, because initView draws the first code from it.
     */
    public void setBaseText(String local_check_key) {
        this.baseText = local_check_key;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_verify_local";
    }

    @Override
    public void initView(View view) {
        // Back presses and outside taps do not close the dialog, so only submit or close can end
        // it.
        setCancelable(false);
        fendatro_tv_verify_code = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_verify_code"));
        fendatro_et_verify_code = (EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_verify_code"));
        fendatro_btn_verify_submit = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_verify_submit"));
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_tv_verify_code.setOnClickListener(this);
        fendatro_btn_verify_submit.setOnClickListener(this);
        fendatro_iv_close_dia.setOnClickListener(this);
        refreshCode();
    }

    /**
     * 换一组验证码（点击验证码也会换）
     */
    private void refreshCode() {
        StringBuilder builder = new StringBuilder();
        // With null or empty baseText the code stays empty, and submit then always takes the error
        // branch because of the isEmpty check.
        if (!TextUtils.isEmpty(baseText)) {
            for (int i = 0; i < CODE_LENGTH; i++) {
                // Characters are drawn with repetition, so with baseText "AB3" one possible code
                // is "3AA3".
                builder.append(baseText.charAt(random.nextInt(baseText.length())));
            }
        }
        code = builder.toString();
        fendatro_tv_verify_code.setText(code);
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_tv_verify_code) {
            refreshCode();
        } else if (v == fendatro_btn_verify_submit) {
            String input = fendatro_et_verify_code.getText().toString().trim();
            // Input is trimmed and compared ignoring case, so " ab3a " matches the code "AB3A".
            if (!TextUtils.isEmpty(code) && code.equalsIgnoreCase(input)) {
                // The dialog is dismissed before the callback, so the listener runs with the
                // dialog already closing.
                dismiss();
                if (verifyAfterListern != null) {
                    verifyAfterListern.verifySuccessfully();
                }
            } else {
                ToastUtils.toastShow(mContext, "验证码错误，请重新输入");
                // A wrong entry clears the field and draws a new code, so the same guess cannot
                // simply be resubmitted.
                fendatro_et_verify_code.setText("");
                refreshCode();
            }
        } else if (v == fendatro_iv_close_dia) {
            dismiss();
            if (verifyAfterListern != null) {
                verifyAfterListern.verificationFailed();
            }
        }
    }
}
