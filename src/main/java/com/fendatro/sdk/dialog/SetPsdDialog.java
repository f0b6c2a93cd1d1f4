/*
 * Resets a password: the user types the new password twice, and the dialog sends it with the user
 * name and session id. A tap on the button checks that neither field is empty and that the trimmed
 * entries match, then toChangePsd posts action "getpwd_mobile_reset" with uname, sessionid and the
 * new password, showing a progress dialog. On a result it shows a toast, notifies the
 * ChangePsdCallBack, sets "isautologin" to false in preferences and dismisses. The user name,
 * session id and callback come only from the three-argument constructor.
 */
package com.fendatro.sdk.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.sdk.dialog.callback.ChangePsdCallBack;
import com.fendatro.sdk.model.GetVerificationCodeResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.widget.CustomEditText;

public class SetPsdDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView fendatro_tv_top_title;
    private CustomEditText fendatro_input_newpsd;
    private CustomEditText fendatro_input_newpsd_again;
    private Button fendatro_btn_set_psd;
    private ImageView fendatro_iv_close_dia;
    /**
     * uname, sessionid and psdCallBack live only in fields, not in fragment arguments.
     */
    private String uname;
    private String sessionid;
    private ChangePsdCallBack psdCallBack;
    public SetPsdDialog(String uname, String sessionid, ChangePsdCallBack psdCallBack) {
        this.uname = uname;
        this.sessionid = sessionid;
        this.psdCallBack = psdCallBack;
    }

    /**
     * Leaves the user name, session id and callback null; toChangePsd then sends null values and
     * the null check skips the callback.
     */
    public SetPsdDialog() {
    }

    @Override
    public void initView(View view) {
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils
                .addRInfo("id", "fendatro_tv_top_title"));
        fendatro_input_newpsd = (CustomEditText) view.findViewById(RUtils
                .addRInfo("id", "fendatro_input_newpsd"));
        fendatro_input_newpsd_again = (CustomEditText) view.findViewById(RUtils
                .addRInfo("id", "fendatro_input_newpsd_again"));
        fendatro_btn_set_psd = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_set_psd"));
        fendatro_btn_set_psd.setOnClickListener(this);
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils
                .addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_input_newpsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_btn_set_psd) {
            // isEmpty tests the untrimmed text, so an entry of only spaces passes here and is
            // compared and sent as an empty string after trimming.
            if (TextUtils.isEmpty(fendatro_input_newpsd.getText())) {
                // The toast text is the field's hint.
                Toast.makeText(mContext, fendatro_input_newpsd.getHint(), Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(fendatro_input_newpsd_again.getText())) {
                Toast.makeText(mContext, fendatro_input_newpsd_again.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            String newpwd = fendatro_input_newpsd.getText().toString().trim();
            String confirmpwd = fendatro_input_newpsd_again.getText().toString().trim();
            // Compared after trimming, so "abc " and "abc" count as a match.
            if (!newpwd.equals(confirmpwd)) {
                Toast.makeText(mContext, "您两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
                return;
            }
            // toChangePsd reads and trims the first field again rather than taking newpwd.
            toChangePsd();
        }
        // A separate check; the button and the close icon are different views, so at most one
        // branch runs.
        if (v==fendatro_iv_close_dia) {
            dismiss();
        }

    }


    private void toChangePsd() {
        // The request carries "getpwd_mobile_reset" as its action, and isShowprogressDia shows a
        // progress dialog while it runs.
        HttpUtils.getInstance().postBASE_URL()
                .isShowprogressDia(mContext, true)
                .addDo("getpwd_mobile_reset")
                .addParams("uname", uname)
                .addParams("sessionid", sessionid)
                .addParams("newpwd", fendatro_input_newpsd.getText().toString().trim())
                .build().execute(new CallBackAdapter<GetVerificationCodeResult>(GetVerificationCodeResult.class) {

            @Override
            protected void onNext(GetVerificationCodeResult result) {
                Toast.makeText(mContext, "密码重置成功", Toast.LENGTH_SHORT).show();
                if (psdCallBack!=null) {
                    //修改密码成功回调
                    psdCallBack.changePsdSucceed();
                }
                //修改成功后，清楚自动登录
                SPUtils.put(mContext,"isautologin",false);
                // Dismisses only after the callback and the preference change, so a failed request
                // leaves the dialog open.
                dismiss();
            }
        });
    }




    /**
     * Resource name for the layout with the two password fields, the button and the close icon.
     */
    @Override
    public String getLayoutId() {
        return "fendatro_dialog_set_psd";
    }
}
