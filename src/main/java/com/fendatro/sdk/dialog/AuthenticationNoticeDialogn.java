/*
 * Shows a notice dialog that the user can't cancel. Its message and visible buttons come from the
 * HeartBeat passed in arguments under "heartBeat", or later from reFleshData. Each button's string
 * tag is also the identifier used in the server's button list, so setButtonContent and onClick
 * compare against the same four strings. A force flag derived from that list decides how the
 * real-name AuthenticationDialog is opened or reconfigured. The logout button reports logout,
 * turns off auto-login and dismisses the authentication, account and user-center dialogs found by
 * tag. onDismiss clears AuthenManage.isNoticeDialogShowing and the flag.
 */
package com.fendatro.sdk.dialog;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatro.Code;
import com.fendatro.SDK;
import com.fendatro.sdk.authen.AuthenManage;
import com.fendatro.sdk.model.HeartBeat;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;

import java.util.List;

public class AuthenticationNoticeDialogn extends BaseDialogFragment implements View.OnClickListener {
    TextView fendatro_txt_authentication_content;
    TextView fendatro_banner_title_center_tv;
    LinearLayout fendatro_tv_tips_button;
    ImageView fendatro_banner_title_close;
    Button btn_wait_autonym;
    Button btn_autonym;
    Button btn_submit_logout;
    Button btn_submit_close_dialog;
    private AuthenticationDialog.AuthenticationListener authenticationListener;
    /**
     * True only when the button list is non-empty and contains neither "btn_wait_autonym" nor
     * "btn_submit_close_dialog". It is reset to false on dismiss and at the start of reFleshData.
     */
    private boolean isAuthenticationDialogForce;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_account_authenticationnotice_n";
    }

    @Override
    public void initView(View view) {
        // The back key and outside touches do not dismiss the dialog, so it closes only through
        // one of the buttons or code.
        setCancelable(false);
        fendatro_banner_title_center_tv = view.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_banner_title_center_tv"));
        fendatro_banner_title_center_tv.setText("温馨提示");
        fendatro_txt_authentication_content = view.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_txt_authentication_content"));
        if (fendatro_txt_authentication_content != null) {
            fendatro_txt_authentication_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        fendatro_tv_tips_button = view.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_tv_tips_button"));
        fendatro_banner_title_close = view.findViewById(RUtils.addRInfo(mContext, "id", "fendatro_banner_title_close"));
        // The title close icon stays hidden, which leaves the server-chosen buttons as the only
        // way out.
        fendatro_banner_title_close.setVisibility(View.GONE);
        btn_wait_autonym = view.findViewById(RUtils.addRInfo(mContext, "id", "btn_wait_autonym"));
        btn_autonym = view.findViewById(RUtils.addRInfo(mContext, "id", "btn_autonym"));
        btn_submit_logout = view.findViewById(RUtils.addRInfo(mContext, "id", "btn_submit_logout"));
        btn_submit_close_dialog = view.findViewById(RUtils.addRInfo(mContext, "id", "btn_submit_close_dialog"));
        // These tags are the strings that onClick switches on and that setButtonContent matches in
        // the server list, so a renamed tag must change in all three places.
        btn_wait_autonym.setTag("btn_wait_autonym");
        btn_autonym.setTag("btn_autonym");
        btn_submit_logout.setTag("btn_submit_logout");
        btn_submit_close_dialog.setTag("btn_submit_close_dialog");
        btn_wait_autonym.setOnClickListener(this);
        btn_autonym.setOnClickListener(this);
        btn_submit_logout.setOnClickListener(this);
        btn_submit_close_dialog.setOnClickListener(this);
        // Without arguments, no message or button list is applied here, and content has to come
        // from reFleshData.
        if (getArguments() != null) {
            HeartBeat heartBeat = (HeartBeat) getArguments().getSerializable("heartBeat");
            List<String> buttonContent = heartBeat.getInfo().getSm_buttons();
            setButtonContent(buttonContent, heartBeat.getInfo().getSm_message());
        }
    }

    /**
     * 隐藏所有button
     */
    private void reSetButton() {
        btn_wait_autonym.setVisibility(View.GONE);
        btn_autonym.setVisibility(View.GONE);
        btn_submit_logout.setVisibility(View.GONE);
        btn_submit_close_dialog.setVisibility(View.GONE);
    }

    public void setAuthenticationListener(AuthenticationDialog.AuthenticationListener authenticationListener) {
        this.authenticationListener = authenticationListener;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        switch (tag) {
            case "btn_wait_autonym":
                dismissAllowingStateLoss();

                break;
            case "btn_autonym":
                // If an AuthenticationDialog is already showing under the tag
                // "authenticationDialog", it is switched to force or unforce mode to match this
                // notice instead of adding a second one, and then the notice closes.
                Fragment authenticationDialog = mContext.getFragmentManager().findFragmentByTag("authenticationDialog");
                if (authenticationDialog != null && ((AuthenticationDialog) authenticationDialog).isShowing) {
                    if (!isAuthenticationDialogForce) {
                        ((AuthenticationDialog) authenticationDialog).setUnForce();
                    } else {
                        ((AuthenticationDialog) authenticationDialog).setForce();
                    }
                    dismissAllowingStateLoss();
                    break;
                }
                // For a non-forced notice the bundle stays empty. A forced one passes
                // logoutAfterClose=true and canClose=false to the new dialog.
                Bundle bundle = new Bundle();
                if (isAuthenticationDialogForce) {
                    bundle.putBoolean("logoutAfterClose", true);
                    bundle.putBoolean("canClose", false);
                }

                AuthenticationDialog authenticationDialog1 = new AuthenticationDialog();
                authenticationDialog1.setArguments(bundle);
                // It is registered under "authenticationDialog" so that a later click here and the
                // logout branch can find it by tag.
                authenticationDialog1.show(getFragmentManager(), "authenticationDialog");
                dismissAllowingStateLoss();

                break;
            case "btn_submit_logout":
                // The SDK is told about the logout first, auto-login is stored as false, and the
                // listener gets onFail. Only then are this dialog and the related dialogs closed.
                SDK.getInstance().onResult(Code.CODE_LOGOUT_SUCCESS, "logout success");
                SPUtils.put(BaseInfo.gContext, "isautologin", false);
                if (authenticationListener != null) {
                    authenticationListener.onFail();
                }
                dismissAllowingStateLoss();
                // These lookups go through the SDK's activity fragment manager rather than
                // mContext, so they find dialogs added to that activity.
                Fragment authenticationDialog2 = SDK.getInstance().getActivity().getFragmentManager().findFragmentByTag("authenticationDialog");
                if (authenticationDialog2 != null) {
                    ((AuthenticationDialog) authenticationDialog2).dismissAllowingStateLoss();
                }
                Fragment accountDialog = SDK.getInstance().getActivity().getFragmentManager().findFragmentByTag("accountDialog");
                if (accountDialog != null) {
                    ((AccountDialog) accountDialog).dismissAllowingStateLoss();
                }
                Fragment userCenterDialog = SDK.getInstance().getActivity().getFragmentManager().findFragmentByTag("userCenterDialog");
                if (userCenterDialog != null) {
                    ((UserCenterDialog) userCenterDialog).dismissAllowingStateLoss();
                }

                break;
            case "btn_submit_close_dialog":
                dismissAllowingStateLoss();

                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss runs for every way the dialog closes, so the shared showing flag is cleared
        // whichever button was used.
        AuthenManage.isNoticeDialogShowing = false;
        isAuthenticationDialogForce = false;
    }

    private void setButtonContent(List<String> buttonContent, String message) {
        // An empty list leaves the force flag and button visibility as they were and only updates
        // the message. For example, ["btn_autonym","btn_submit_logout"] sets force true, while
        // ["btn_autonym","btn_wait_autonym"] sets it false.
        if (buttonContent.size() > 0) {
            if (buttonContent.contains("btn_wait_autonym") || buttonContent.contains("btn_submit_close_dialog")) {
                //稍后、关闭不强制
                isAuthenticationDialogForce = false;
            } else {
                isAuthenticationDialogForce = true;
            }
            // Unknown strings are ignored. Duplicates just set the same button VISIBLE again.
            for (String s : buttonContent) {
                if (s.equals("btn_wait_autonym")) {
                    btn_wait_autonym.setVisibility(View.VISIBLE);
                } else if (s.equals("btn_autonym")) {
                    btn_autonym.setVisibility(View.VISIBLE);
                } else if (s.equals("btn_submit_logout")) {
                    btn_submit_logout.setVisibility(View.VISIBLE);
                } else if (s.equals("btn_submit_close_dialog")) {
                    btn_submit_close_dialog.setVisibility(View.VISIBLE);
                }
            }
        }

        // A null or empty message keeps the text already shown.
        if (!TextUtils.isEmpty(message)) {
            fendatro_txt_authentication_content.setText(message);
        }
    }

    /**
     * Updates a notice that is already on screen. Without reSetButton, buttons from the previous
     * list would stay visible next to the new ones, and clearing the flag first lets
     * setButtonContent decide it anew.
     */
    public void reFleshData(List<String> buttonContent, String message) {
        reSetButton();
        isAuthenticationDialogForce = false;
        setButtonContent(buttonContent, message);
    }
}
