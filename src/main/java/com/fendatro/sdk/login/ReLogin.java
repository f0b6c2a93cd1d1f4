/*
 * Handles server responses. On code 10009 it shows a non-cancelable login-expired prompt on the
 * SDK's current activity, and every other code returns at once. The prompt's right button posts
 * "unlogin" and, on success, reports CODE_LOGOUT_SUCCESS to the game and closes the prompt; the
 * left button only closes it.
 */
package com.fendatro.sdk.login;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;

import com.fendatro.Code;
import com.fendatro.SDK;
import com.fendatro.sdk.dialog.CommomDialog;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.http.CallbackAction;
import com.fendatro.sdk.utils.HttpUtils;

public class ReLogin implements CallbackAction {

    @Override
    public void action(final BaseData baseData) {
        // 10009: 登录凭证失效
        if (baseData.getRet() != 10009) {
            return;
        }
        // With no current activity there is nowhere to show the prompt, so the response is
        // dropped.
        final Activity activity = SDK.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        logout(activity);
    }

    /**
     * 登出提示框
     *
     * @param activity
     */
    private void logout(final Activity activity) {
        final CommomDialog commomDialog = new CommomDialog();
        // Because the prompt is not cancelable, only its two buttons close it.
        commomDialog.setTitle("登录过期").setContent("登录过期,请重新登录").setDiaCancelable(false).setRightText("重新登录").setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutInner(activity, commomDialog);
            }
        }).setLiftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commomDialog.dismissAllowingStateLoss();
            }
        });
        commomDialog.show(activity.getFragmentManager(), "tokeninvalidDialog");
    }

    private void logoutInner(Activity activity, final DialogFragment dialogFragment) {
        // Only onNext is overridden, so the prompt closes only after a successful logout; a failed
        // request leaves it open.
        HttpUtils.getInstance().postBASE_URL().addDo("unlogin").isShowprogressDia(activity, true, "正在注销").build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
            @Override
            protected void onNext(LoginReturn results) {
                //设置游戏登出
                SDK.getInstance().onResult(Code.CODE_LOGOUT_SUCCESS, "logout success");
                dialogFragment.dismissAllowingStateLoss();
            }
        });
    }
}
