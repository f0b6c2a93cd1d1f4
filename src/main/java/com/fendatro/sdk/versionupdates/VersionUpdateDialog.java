/*
 * Offers a version update from the arguments bundle, which holds the hint, download URL, update
 * type and download type. Confirming with download type "1" hands the URL to an external viewer.
 * Otherwise it makes sure storage permission is granted, then shows DownLoadDialog and starts
 * DownLoadService with the URL and update type. Update type "3" is a forced upgrade: the close
 * icon is hidden and the dialog stays open after confirming. DialogListener.onClose tells the host
 * whenever the dialog goes away or cannot be shown.
 */
package com.fendatro.sdk.versionupdates;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrinex.permission.NbxPermissionUtils;
import com.welrinex.permission.NbxStyle;
import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CheckNeedPermissionStateUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.versionupdates.service.DownLoadService;

/**
 * 版本更新框
 */
public class VersionUpdateDialog extends BaseDialogFragment {
    private TextView fendatro_tv_version_upgrade;
    private TextView fendatro_tv_confirm;
    private ImageView fendatro_iv_close_dia;
    /**
     * These are the keys the caller must put in the arguments bundle.
     */
    public static final String DOWNLOADPATH = "downloadPath";
    public static final String UPDATETIP = "UpdateTip";
    public static final String UPDATETYPE = "UpdateType";
    public static final String VERSIONNAME = "versionName";//版本名
    public static String DOWNLOADTYPE = "downloadType";

    @Override
    public String getLayoutId() {
        return "fendatro_view_versionundate";
    }

    @Override
    public void initView(View view) {
        setCancelable(false);
        // Without arguments, nothing is bound and the host is told the dialog closed, so it does
        // not wait on an empty dialog.
        if (getArguments() == null) {
            if (mDialogListener != null) {
                mDialogListener.onClose();
            }
            return;
        }

        fendatro_tv_version_upgrade = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_version_upgrade"));
        fendatro_tv_version_upgrade.setText(getArguments().getString(UPDATETIP));
        fendatro_tv_confirm = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_confirm"));
        fendatro_tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // In the external path, a forced upgrade (type "3") keeps this dialog on
                    // screen. Any other type dismisses it and notifies the listener.
                    if ("1".equals(getArguments().getString(DOWNLOADTYPE))) {
                        startDownLoadOuter();
                        if (!getArguments().getString(UPDATETYPE).equals("3")) {
                            dismissAllowingStateLoss();
                            if (mDialogListener != null) {
                                mDialogListener.onClose();
                            }
                        }
                    } else {
                        // From API 23, storage access is a runtime permission.
                        // checkNeedStoragePermissionState returns true while it is still missing.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!CheckNeedPermissionStateUtils.checkNeedStoragePermissionState(mContext)) {
                                startDownLoadInner();
                            } else {
                                // The stored permission flags are cleared first so the request is
                                // shown again. The callback checks again, because the user may
                                // still refuse.
                                NbxPermissionUtils.getInstance().cleanPermissionFlag(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                NbxPermissionUtils.getInstance().cleanPermissionFlag(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                                NbxPermissionUtils.getInstance().requestPermission(mContext, "fendatro_local_permission.json", true, NbxStyle.NoDesc, new NbxPermissionUtils.RequestPermissionCallback() {
                                    @Override
                                    public void onRequestPermissionCallback() {
                                        //判断存储权限是否获取，如没获取，提示去打开
                                        if (!CheckNeedPermissionStateUtils.checkNeedStoragePermissionState(mContext)) {
                                            startDownLoadInner();
                                        } else {
                                            ToastUtils.toastShow(mContext, "请同意储存权限后重试");
                                        }
                                    }
                                });
                            }
                        } else {
                            startDownLoadInner();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        // The close icon dismisses the dialog and always notifies the listener.
        fendatro_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mDialogListener != null) {
                    mDialogListener.onClose();
                }
            }
        });
        if (getArguments() != null) {
            // With the close icon hidden, setCancelable(false) set, and confirm not dismissing for
            // type "3", a forced upgrade cannot be left from this dialog.
            if (getArguments().getString(UPDATETYPE).equals("3")) {
                //类型 3 强制升级(无关闭)
                fendatro_iv_close_dia.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Opens the download URL with ACTION_VIEW. Errors, such as having no app to handle the URL,
     * are only printed.
     */
    public void startDownLoadOuter() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getArguments().getString(DOWNLOADPATH)));
            getActivity().startActivity(intent);
            ToastUtils.toastLongShow(getActivity(), "更新包正在下载中,可查看顶部任务栏");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This dialog stays open while the progress dialog is added above it. The service receives the
     * URL under DOWNLOADTASKTAG and the update type under DOWNLOADTASKTYPE.
     */
    public void startDownLoadInner() {
        DownLoadDialog forceDownLoadDialog = new DownLoadDialog();
        forceDownLoadDialog.setTextHint(getArguments().getString(UPDATETIP));
        if (!forceDownLoadDialog.isAdded() && !forceDownLoadDialog.isVisible()
                && !forceDownLoadDialog.isRemoving()) {
            getFragmentManager().beginTransaction().add(forceDownLoadDialog, "forceDownLoadDialog").commitAllowingStateLoss();
        }
        Intent intent = new Intent(mContext, DownLoadService.class);
        intent.putExtra(DownloadManagerUtils.DOWNLOADTASKTAG, getArguments().getString(DOWNLOADPATH));
        intent.putExtra(DownloadManagerUtils.DOWNLOADTASKTYPE, getArguments().getString(UPDATETYPE));
        mContext.startService(intent);
    }


    public interface DialogListener {
        void onClose();
    }

    private DialogListener mDialogListener;


    public void setDialogListener(DialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    public DialogListener getDialogListener() {
        return mDialogListener;
    }
}
