/*
 * Shows a download tips dialog from the "fendatro_dialog_download_tips" layout whose confirm
 * button only dismisses it, allowing state loss so it can close after the activity state is saved.
 */
package com.fendatro.sdk.versionupdates;

import android.view.View;
import android.widget.TextView;

import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.utils.RUtils;

public class TwDownloadTipsDialog extends BaseDialogFragment {
    private TextView fendatro_tv_confirm;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_download_tips";
    }

    @Override
    public void initView(final View view) {
        fendatro_tv_confirm = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_confirm"));
        fendatro_tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }
}
