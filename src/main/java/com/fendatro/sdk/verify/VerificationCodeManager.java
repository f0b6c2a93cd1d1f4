/*
 * Shows a local verification dialog when the shared BaseInfo.initialation configuration asks for
 * one. initLoad reads that configuration and posts showVerificationView to the UI thread only when
 * a local check key is present and login or registration checking is switched on.
 * showVerificationView then adds a single VerifyLocalDialog under the tag "verificationDialog",
 * passing it the listener and the key.
 */
package com.fendatro.sdk.verify;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import android.text.TextUtils;

import com.fendatro.sdk.dialog.VerifyLocalDialog;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.net.status.BaseInfo;

public class VerificationCodeManager {
    private Activity mActivity;
    private boolean isVerify = false;
    private VerifyAfterListern verifyAfterListern;


    public VerificationCodeManager(Activity activity, VerifyAfterListern verifyAfterListern) {
        this.mActivity = activity;
        this.verifyAfterListern = verifyAfterListern;
    }

    /**
     * Returns without doing anything when there is no activity, no configuration or no info bean.
     * Either flag equal to 1 is enough, but an empty key always suppresses the dialog. The
     * fragment work is posted through runOnUiThread, so initLoad can be called from any thread.
     */
    public void initLoad() {
        if (mActivity == null) return;
        Initialation initialation = BaseInfo.initialation;
        if (initialation != null && initialation.getInfo() != null) {
            Initialation.InfoBean infoBean = initialation.getInfo();
            if (!TextUtils.isEmpty(infoBean.getLocal_check_key()) && (infoBean.getCheck_login_virtual() == 1 || infoBean.getCheck_reg_virtual() == 1)) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showVerificationView();
                    }
                });
            }
        }

    }

    private void showVerificationView() {
        FragmentManager manager = mActivity.getFragmentManager();
        // Looking the dialog up by tag first means repeated calls reuse the instance already in
        // the manager instead of stacking a second dialog.
        VerifyLocalDialog verifyLocalDialog = (VerifyLocalDialog) manager.findFragmentByTag("verificationDialog");
        if (verifyLocalDialog == null) {
            verifyLocalDialog = new VerifyLocalDialog();
            verifyLocalDialog.setVerifyAfterListern(verifyAfterListern);
            if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
                verifyLocalDialog.setBaseText(infoBean.getLocal_check_key());
            }

        }
        // Adding an instance that is already attached would throw, so the transaction runs only
        // for a dialog that is not added, visible or being removed.
        if (verifyLocalDialog != null && !verifyLocalDialog.isAdded() && !verifyLocalDialog.isVisible()
                && !verifyLocalDialog.isRemoving()) {
            // From API 24 the add runs synchronously. Older versions commit and then execute
            // pending transactions, which has the same immediate effect, so the next
            // findFragmentByTag call already sees the dialog.
            if (Build.VERSION.SDK_INT >= 24) {
                manager.beginTransaction().add(verifyLocalDialog, "verificationDialog").commitNowAllowingStateLoss();
            } else {
                manager.beginTransaction().add(verifyLocalDialog, "verificationDialog").commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        }


    }

}
