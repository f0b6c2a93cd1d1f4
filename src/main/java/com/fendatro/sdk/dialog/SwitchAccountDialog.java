/*
 * Asks for another account name and password, checks that both were typed, and sends them as a
 * login request. If the response carries login info, it caches the pair for fast login, closes
 * itself and posts an AccountChangeLogoutEvent on the EventBus. Otherwise it reports a wrong
 * account or password. The dialog is itself the click listener for both the submit button and the
 * close icon.
 */
package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fendatro.demo.eventbus.AccountChangeLogoutEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.login.fastlogin.FastLoginAccountUtils;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;

public class SwitchAccountDialog extends BaseDialogFragment implements View.OnClickListener{

    EditText fendatro_et_account_switch,fendatro_et_password_switch;
    Button fendatro_btn_submit;
    ImageView fendatro_iv_close_dia;


    @Override
    public void initView(View view) {
        fendatro_et_account_switch=(EditText)view.findViewById(RUtils.addRInfo("id","fendatro_et_account_switch"));
        fendatro_et_password_switch=(EditText)view.findViewById(RUtils.addRInfo("id","fendatro_et_password_switch"));
        fendatro_btn_submit=(Button)view.findViewById(RUtils.addRInfo("id","fendatro_btn_submit"));
        fendatro_iv_close_dia=(ImageView)view.findViewById(RUtils.addRInfo("id","fendatro_iv_close_dia"));
        fendatro_btn_submit.setOnClickListener(this);
        fendatro_iv_close_dia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==fendatro_btn_submit){
            String account=fendatro_et_account_switch.getText().toString();
            String pwd=fendatro_et_password_switch.getText().toString();
            // The checks run in order, so an empty account is reported before an empty password,
            // and a reported empty field stops the request.
            if(TextUtils.isEmpty(account) && getActivity()!=null){
                ToastUtils.toastShow(getActivity(),"账号不能为空");
                return;
            }
            if(TextUtils.isEmpty(pwd) && getActivity()!=null){
                ToastUtils.toastShow(getActivity(),"密码不能为空");
                return;
            }
            verify(account,pwd);
        }else if(v==fendatro_iv_close_dia){
            // dismissAllowingStateLoss also closes the dialog after the host activity has saved
            // its state, where a plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    private void verify(final String account, final String password) {
        int type;
        // The type sent depends only on the password length. A 32-character password goes with
        // type 2, and any other length, for example 8 characters, goes with type 1.
        if(password.length()==32){
            type=2;
        }else{
            type=1;
        }

        HttpUtils.getInstance().postBASE_URL()
                .addDo("login")
                .addParams("uname",account)
                .addParams("pwd",password)
                .addParams("type",type+"")
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn loginReturn) {
                        // A response whose info is null counts as a rejected account or password,
                        // not as a request error.
                        if(loginReturn.getInfo()!=null){
                            //保存到cache
                            FastLoginAccountUtils fastLoginAccountUtils=new FastLoginAccountUtils();
                            // Saves exactly the account and password that were typed and just
                            // accepted, through a new FastLoginAccountUtils instance.
                            fastLoginAccountUtils.saveLoginStrToCache(account,password);
                            ToastUtils.toastShow(getActivity(),"切换成功,重新登录");
                            dismissAllowingStateLoss();

                            // Posted after the dialog is dismissed. This dialog only announces the
                            // change, and subscribers to AccountChangeLogoutEvent react to it.
                            AccountChangeLogoutEvent logoutEvent=new AccountChangeLogoutEvent();
                            EventBus.getDefault().post(logoutEvent);
                        }else{
                            ToastUtils.toastShow(getActivity(),"切换失败,账号或密码错误");
                        }
                    }

                    @Override
                    protected void onErrorAfterToast(int ret, String msg, String requestId) {

                    }

                    @Override
                    protected void onErrorJavaBean(LoginReturn loginReturn) {

                    }
                });
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_account_switch";
    }
}
