/*
 * Shows a forced-update dialog that tracks APK download progress from DownLoadBean events posted
 * on EventBus. It registers in initView and unregisters in onDestroy, so events only reach it
 * while it exists. When the download reports success or 100%, the progress views are hidden and a
 * confirm button appears; tapping it asks DownloadManagerUtils to install the APK.
 */
package com.fendatro.sdk.versionupdates;

import android.app.DownloadManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.versionupdates.bean.DownLoadBean;
import com.fendatro.sdk.widget.LoadingProgress;

/**
 * 强制更新下载框
 */
public class DownLoadDialog extends BaseDialogFragment implements View.OnClickListener {
    private LoadingProgress fendatro_progress;
    private LinearLayout fendatro_ll_progress;
    private TextView fendatro_tv_percent;
    private TextView fendatro_zise;
    private TextView fendatro_tv_confirm;
    private TextView fendatro_tv_hint;
    private String textHint;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_download";
    }

    @Override
    public void initView(View view) {
        // Registration must happen before any progress events are posted, or onEventMainThread
        // never receives them.
        EventBus.getDefault().register(this);
        fendatro_ll_progress = (LinearLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_ll_progress"));
        fendatro_progress = (LoadingProgress) view.findViewById(RUtils.addRInfo("id", "fendatro_progress"));
        fendatro_tv_confirm = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_confirm"));
        fendatro_tv_hint = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_hint"));
        fendatro_tv_percent = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_percent"));
        fendatro_zise = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_zise"));
        // setTextHint has to be called before the view is created, because the hint is copied into
        // the view only here.
        fendatro_tv_hint.setText(textHint);
        fendatro_tv_confirm.setOnClickListener(this);
        // The dialog cannot be dismissed with back or an outside tap, so the user has to finish
        // through the install button.
        setCancelable(false);
    }

    /**
     * The null check skips events that arrive before initView has bound the views.
     */
    public void onEventMainThread(DownLoadBean event) {
        if (fendatro_progress != null) {
            fendatro_progress.setProgress(event.getUpdateProgress());
            fendatro_tv_percent.setText(event.getUpdateProgress() + "%");
            // Scaling by 100 before the integer divisions keeps two truncated decimals. For
            // example, 5,767,168 bytes becomes 576,716,800, then 550, then 5.5 MB.
            float downloadedMb = (float) (event.getDownloadBytes() * 100 / 1024 / 1024) / 100;
            // The total is truncated to whole megabytes, so a 10.9 MB file shows as 10M.
            int totalMb = (int) (event.getTotalBytes() / 1024 / 1024);
            // Because the total is truncated and the downloaded size is not, the downloaded figure
            // can exceed it. For example, 10.5 would show against 10, so it is capped at the
            // total.
            if (downloadedMb > totalMb) {
                //防止出現下載後的文件過大
                downloadedMb = totalMb;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(downloadedMb).append("M/").append(totalMb).append("M");
            fendatro_zise.setText(stringBuilder.toString());
            // installApk posts a DownLoadBean with 100 and STATUS_SUCCESSFUL, so the install
            // button also appears after an install is launched from elsewhere.
            if (event.getStatus() == DownloadManager.STATUS_SUCCESSFUL || event.getUpdateProgress() == 100) {
                fendatro_progress.setVisibility(View.GONE);
                fendatro_ll_progress.setVisibility(View.GONE);
                fendatro_tv_confirm.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setTextHint(String textHint) {
        this.textHint = textHint;
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_tv_confirm) {
            DownloadManagerUtils.getInstance().installApk();
        }
    }
}
