/*
 * Completes a one-click phone login. verify sends the verification JSON fields and token to the
 * server's oneClickLogin action. On a parsed reply, it closes the login dialogs, stores the
 * session and hands off to LoginControl. The request is handed to execute with handlers that use
 * the captured activity for preferences, fragments and toasts; the class itself holds no state.
 */
package com.fendatro.sdk.utils.phoneverify;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;

import com.fendatro.sdk.login.LoginControl;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.SPUtils;

import org.json.JSONObject;

public class VerifyModel {
    public static void verify(final Activity activity, PhoneVerifyResp phoneVerifyResp) {
        // Reads the package-visible field directly. With a null JSON object, all four parameters
        // are sent as empty strings, and optString also gives "" for each missing key.
        JSONObject jsonObject = phoneVerifyResp.jsonObject;
        String one_click_login_type = "";
        String one_click_login_ext = "";
        String one_click_login_ext1 = "";
        String one_click_login_ext2 = "";
        if (jsonObject != null) {
            one_click_login_type = jsonObject.optString("one_click_login_type");
            one_click_login_ext = jsonObject.optString("one_click_login_ext");
            one_click_login_ext1 = jsonObject.optString("one_click_login_ext1");
            one_click_login_ext2 = jsonObject.optString("one_click_login_ext2");
        }
        // Example: JSON {"one_click_login_type":"a"} with token "t" sends type a, the three ext
        // fields empty, and token t.
        HttpUtils.getInstance().postBASE_URL()
                .addDo("oneClickLogin")
                .addParams("one_click_login_type", one_click_login_type)
                .addParams("one_click_login_ext", one_click_login_ext)
                .addParams("one_click_login_ext1", one_click_login_ext1)
                .addParams("one_click_login_ext2", one_click_login_ext2)
                .addParams("token",phoneVerifyResp.getToken())
                .build()
                .execute(
                        new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                            @Override
                            protected void onNext(final LoginReturn loginReturn) {
                                // The isautologin flag is stored before the reply is checked, so
                                // it is set even when the reply has no info.
                                SPUtils.put(activity, "isautologin", true);
                                // Both dialogs are looked up by tag and dismissed with state loss
                                // allowed, so dismissal works even after the activity has saved
                                // its state. A tag with no fragment is skipped.
                                FragmentManager fragmentManager = activity.getFragmentManager();
                                Fragment oneKeyLoginDialogFragment = fragmentManager.findFragmentByTag("onekeylogindialog");
                                if (oneKeyLoginDialogFragment != null) {
                                    DialogFragment dialogFragment = (DialogFragment) oneKeyLoginDialogFragment;
                                    dialogFragment.dismissAllowingStateLoss();
                                }
                                Fragment loginFragment = fragmentManager.findFragmentByTag("logindialog");
                                if (loginFragment != null) {
                                    DialogFragment dialogFragment = (DialogFragment) loginFragment;
                                    dialogFragment.dismissAllowingStateLoss();
                                }
                                // A null info counts as failure. Otherwise the reply becomes the
                                // global loginReturn and the login way is saved as
                                // LOGIN_BY_ONEKEY. LoginControl then receives getP() from the info
                                // along with the fixed true and "1" arguments.
                                if (loginReturn.getInfo() != null) {
                                    BaseInfo.loginReturn = loginReturn;
                                    SPUtils.put(activity, "login_way", "LOGIN_BY_ONEKEY");
                                    LoginControl.getInstance().startFloatAndSaveAccount(activity, loginReturn, loginReturn.getInfo().getP(), true, "1", "LOGIN_BY_ONEKEY");
                                } else {
                                    ToastUtils.toastShow(activity, "登录失败");
                                }
                            }

                            @Override
                            protected void onErrorAfterToast(int ret, String msg, String requestId) {
                                ToastUtils.toastShow(activity, msg);
                            }
                        }
                );
    }

}
