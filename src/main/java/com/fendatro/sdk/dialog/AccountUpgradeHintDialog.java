/*
 * Shows a prompt that leads the user to upgrade their account. The upgrade button opens a
 * BindingPhoneDialog and closes this prompt, while the close icon only dismisses it. It uses the
 * same channel-based blue styling as the upgrade dialog, and back and outside touches cannot close
 * it.
 */
package com.fendatro.sdk.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;

/**
 *
 * 账号升级提示弹窗
 *
 */
public class AccountUpgradeHintDialog extends BaseDialogFragment implements View.OnClickListener{

    private TextView fendatro_tv_top_title;
    private Button fendatro_btn_upgrade_account;
    private ImageView fendatro_iv_close_dia;
    private TextView fendatro_tv_hint;

    @Override
    public void initView(View view) {
        fendatro_tv_top_title = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        fendatro_btn_upgrade_account = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_upgrade_account"));
        fendatro_btn_upgrade_account.setOnClickListener(this);
        // Channels other than "1" and "68" get the solid 0xff3389ec title and button colour
        // instead of the layout backgrounds.
        if(!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68")) {
            fendatro_tv_top_title.setBackground(null);
            fendatro_tv_top_title.setBackgroundColor(0xff3389ec);
            fendatro_btn_upgrade_account.setBackgroundColor(0xff3389ec);
        }
        fendatro_iv_close_dia = view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);

        fendatro_tv_hint = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_hint"));
        setCancelable(false);
        onInflateFinishReport(view, "220");
    }


    @Override
    public void onClick(View v) {
        if(v == fendatro_btn_upgrade_account){
            // The next dialog is shown before dismiss, while this fragment still has its fragment
            // manager.
            BindingPhoneDialog bindingPhoneDialog = new BindingPhoneDialog();
            bindingPhoneDialog.show(getFragmentManager(), "bindingPhoneDialog");
            dismiss();
        }else if(v == fendatro_iv_close_dia){
            dismiss();
        }
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_account_upgrade_hint";
    }
}
