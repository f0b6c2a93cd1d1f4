/*
 * Builds a loading dialog in code, with no layout resource, and keeps the one on screen in a
 * static field so that a later call or cancelDialogForLoading can close it. Showing returns the
 * dialog, or null when the activity is finishing or the window cannot be shown.
 */
package com.fendatro.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.RUtils;

/**
 * The one loading dialog of the SDK: a spinner with a line of text. Showing a new one closes the
 * one before.
 */
public class LoadingDialog {

    /**
     * Holds the dialog, and through it its activity, until the next cancel.
     */
    private static Dialog mLoadingDialog;

    public static Dialog showDialogForLoading(Activity context, String msg, boolean cancelable) {
        if (context == null || context.isFinishing()) {
            return null;
        }
        cancelDialogForLoading();

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = RUtils.dip2px(context, 16);
        layout.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is 204 of 255, so the black is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(RUtils.dip2px(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setPadding(0, padding / 2, 0, 0);
        tvMsg.setText(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        layout.addView(tvMsg);

        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or the window raises an exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the rounded background show its corners, and
            // zero dim leaves the game visible behind the dialog.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e("showDialogForLoading fail : " + e.getMessage());
            // The field was already cleared by the cancel above, so a failed show leaves no dialog
            // tracked.
            return null;
        }
        mLoadingDialog = dialog;
        return mLoadingDialog;
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            try {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
                // The activity under it is already gone.
                Log.e("cancelDialogForLoading fail : " + e.getMessage());
            }
            // Cleared even when dismiss threw, so a dead dialog is not kept.
            mLoadingDialog = null;
        }
    }
}
