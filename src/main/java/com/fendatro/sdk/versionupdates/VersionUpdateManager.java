/*
 * Checks the server for a required app update and, when one is offered, either shows the update
 * dialog or hands the APK download to DownLoadService. checkVersion stores the Activity and
 * listener on the shared instance, sends the forcedUpdate request and picks a path in the response
 * callback. startDownLoad and showUpdateView both read the stored Activity, so checkVersion must
 * run first. Each branch ends by calling the caller's done(): directly when there is no update or
 * an error, or through VersionUpdateDialogImpl.onClose when the dialog closes or a download is
 * handed off.
 */
package com.fendatro.sdk.versionupdates;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.versionupdates.bean.VersionUpdateBean;
import com.fendatro.sdk.versionupdates.service.DownLoadService;

import java.io.File;

public class VersionUpdateManager {


    /**
     * Created lazily by getDefault and then reused, so each checkVersion call overwrites the
     * Activity, listener and dialog bridge left by the previous one.
     */
    private static VersionUpdateManager defaultInstance;
    private File targetApkFile;
    private Activity context;
    private VersionUpdateDialogImpl mVersionUpdateDialogImpl;
    private VersionUpdateListener versionUpdateListener;


    public static VersionUpdateManager getDefault() {
        if (defaultInstance == null) {
            synchronized (VersionUpdateManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new VersionUpdateManager();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * The response decides the path: update equal to 1 with type "2" or "3" opens the dialog, and
     * update 1 with any other type goes straight to startDownLoad. Any other update value, or a
     * missing info block, releases the caller at once.
     */
    public void checkVersion(final Activity context, final VersionUpdateListener versionUpdateListener) {

        this.context = context;
        this.versionUpdateListener = versionUpdateListener;

        HttpUtils.getInstance().postBASE_URL()
                .addDo("forcedUpdate")
                .build()
                .execute(new CallBackAdapter<VersionUpdateBean>(VersionUpdateBean.class) {
                    @Override
                    protected void onNext(VersionUpdateBean versionUpdateBean) {
                        VersionUpdateBean.InfoBean info = versionUpdateBean.getInfo();
                        if (info != null && info.getUpdate() == 1) {

                            mVersionUpdateDialogImpl = new VersionUpdateDialogImpl(versionUpdateListener);

                            try {
                                // A null type makes equals throw, and the catch turns that into
                                // done() so the caller is not left waiting.
                                if (info.getType().equals("2") || info.getType().equals("3")) {
                                    showUpdateView(info, mVersionUpdateDialogImpl);
                                } else {
                                    startDownLoad(info, mVersionUpdateDialogImpl);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (versionUpdateListener != null) {
                                    versionUpdateListener.done();
                                }
                            }

                        } else {
                            // Nothing to update, so the caller may continue right away.
                            if (versionUpdateListener != null) {
                                versionUpdateListener.done();
                            }
                        }
                    }
                });
    }


    /**
     * Both early exits go through the dialog listener, so done() still reaches the caller when the
     * URL or the file name is unusable.
     */
    private void startDownLoad(VersionUpdateBean.InfoBean infoBean, VersionUpdateDialog.DialogListener dialogListener) {

        if (TextUtils.isEmpty(infoBean.getUrl())) {

            if (dialogListener != null) {
                dialogListener.onClose();
            }
            return;
        }

        String apkNoPathName = null;

        try {
            // Takes the text after the last slash. For "a/b/game.apk", lastIndexOf gives 3, so the
            // name is "game.apk". A URL with no slash keeps the whole string, and one ending in a
            // slash gives an empty name, which ends the flow below.
            apkNoPathName = infoBean.getUrl().substring(infoBean.getUrl().lastIndexOf("/") + 1, infoBean.getUrl().length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(apkNoPathName)) {

            if (dialogListener != null) {
                dialogListener.onClose();
            }
            return;
        }


        // App-specific downloads folder on external storage, created if absent so the scan below
        // has a directory to list.
        targetApkFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        if (targetApkFile != null && !targetApkFile.exists()) {

            targetApkFile.mkdirs();
        }

        boolean startLoad = true;

        // A file whose name matches the URL's file name means no download is needed: type is
        // forced to "2" and the dialog opens instead.
        File file[] = targetApkFile.listFiles();

        if (file != null) {
            for (int i = 0; i < file.length; i++) {
                String apk = file[i].getName();

                if (apkNoPathName.equals(apk)) { /*本地已存在*/
                    startLoad = false;
                    infoBean.setType("2");
                    showUpdateView(infoBean, dialogListener);
                    break;
                }
            }
        }

        // The URL is sent as the task id extra that DownLoadService reads. onClose then calls
        // done(), so the caller continues while the service downloads.
        if (startLoad) {
            Intent intent = new Intent(context, DownLoadService.class);
            intent.putExtra("downloadTaskId", infoBean.getUrl());
            intent.putExtra("downloadTaskType", infoBean.getType());
            context.startService(intent);
            /*下载，关闭请求上一个环节*/
            if (dialogListener != null) {
                dialogListener.onClose();
            }
        }
    }

    /**
     * Turns the dialog's onClose into the caller's done(). It is also passed to startDownLoad, so
     * a closed dialog and a started download end the flow in the same way.
     */
    private class VersionUpdateDialogImpl implements VersionUpdateDialog.DialogListener {

        VersionUpdateListener versionUpdateListener;

        public VersionUpdateDialogImpl(VersionUpdateListener versionUpdateListener) {

            this.versionUpdateListener = versionUpdateListener;
        }

        @Override
        public void onClose() {
            if (versionUpdateListener != null) {
                versionUpdateListener.done();
            }
        }
    }

    /**
     * Puts the tip text, URL, type and download type into fragment arguments under the keys the
     * dialog reads, then shows the dialog through the stored Activity's FragmentManager.
     */
    private void showUpdateView(VersionUpdateBean.InfoBean versionUpdateBean, VersionUpdateDialog.DialogListener dialogListener) {

        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("UpdateTip", versionUpdateBean.getText());
        bundle.putString("downloadPath", versionUpdateBean.getUrl());
        bundle.putString("UpdateType", versionUpdateBean.getType());
        bundle.putString(VersionUpdateDialog.DOWNLOADTYPE, versionUpdateBean.getDown_type());

        versionUpdateDialog.setArguments(bundle);
        versionUpdateDialog.setDialogListener(dialogListener);
        versionUpdateDialog.show(context.getFragmentManager(), "versionUpdateDialog");
    }

    /**
     * Receives the end of the update check: no update, a failure, a closed dialog or a download
     * handed to the service.
     */
    public interface VersionUpdateListener {
        public void done();
    }

}
