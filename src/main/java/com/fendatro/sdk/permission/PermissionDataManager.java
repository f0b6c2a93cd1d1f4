/*
 * Drives a fixed chain of steps through runStep: the privacy dialog, then the phone-state
 * permission, then the storage permission, then a final check. For each step, runStep either shows
 * UI or moves on to step + 1. Dialog buttons and permission results call back into runStep,
 * onCancel or reject, so the flow continues asynchronously until the listener hears
 * onPermissionSucc or onPermissionReject. A rejected step is kept in mRejectStep so that
 * onActivityResult can resume from it after the user returns from the settings page.
 */
package com.fendatro.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.fendatro.connect.ConnectSDK;
import com.fendatro.media.utils.permission.Permission;
import com.fendatro.media.utils.permission.Permissions;
import com.fendatro.media.utils.permission.PermissionsObserver;
import com.fendatro.sdk.dialog.CommomDialog;
import com.fendatro.sdk.dialog.TemporaryAgreementDialog;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.utils.CheckNeedPermissionStateUtils;
import com.fendatro.sdk.utils.Constants;
import com.fendatro.sdk.utils.HttpUtils;

/**
 * 按初始化接口下发的隐私协议配置(privacy_agreement_config)依次处理:
 * 1. 隐私协议弹窗(privacy_agreement_status=1 且 is_show_privacy_agreement=1)
 * 2. 设备信息权限(auth_imei_status=1):先展示auth_imei说明,再申请READ_PHONE_STATE
 * 3. 存储权限(auth_store_status=1):先展示auth_store说明,再申请读写存储
 * 申请时 auth_*_desc_status=1 则在顶部提示auth_*_desc的用途说明。
 * 取消说明框或拒绝权限时按cancel_type处理:"2" 拦截,回调onPermissionReject(由接入方提示缺少权限),
 * 其余继续下一步。全部结束回调onPermissionSucc,code为200表示SDK所需权限全部通过。
 */
public class PermissionDataManager {
    /**
     * 权限全部通过
     */
    public static final int CODE_ALL_GRANTED = 200;
    /**
     * 流程结束,但仍有权限未通过
     */
    public static final int CODE_PART_GRANTED = 201;
    /**
     * 拒绝了必要的权限
     */
    public static final int CODE_REJECT = 403;
    /**
     * 缺少权限时跳转应用设置页的请求码
     */
    public static final int REQUEST_CODE_SETTING = 20500;
    /**
     * cancel_type:取消/拒绝后拦截
     */
    public static final String CANCEL_TYPE_REJECT = "2";

    /**
     * The values must stay consecutive, because every step advances with step + 1 and STEP_FINISH
     * falls into the default branch.
     */
    private static final int STEP_PRIVACY = 0;
    private static final int STEP_IMEI = 1;
    private static final int STEP_STORE = 2;
    private static final int STEP_FINISH = 3;

    /**
     * getStepPermissions returns this array only for STEP_IMEI; every other step gets the storage
     * permissions.
     */
    private static final String[] IMEI_PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE};

    private Activity mActivity;
    private Initialation.InfoBean.PrivacyAgreementConfigBean mConfig;
    private PermissionListern mPermissionListern;
    /**
     * 被拦截的步骤,从设置页返回后重新检查
     */
    private int mRejectStep = -1;
    /**
     * 本次是否同意了隐私协议
     */
    private boolean isAgreePrivacy;

    public PermissionDataManager(Activity activity, Initialation.InfoBean.PrivacyAgreementConfigBean config, PermissionListern permissionListern) {
        mActivity = activity;
        mConfig = config;
        mPermissionListern = permissionListern;
    }

    public void start() {
        // Clearing this first means that a return from the settings page left over from an earlier
        // run no longer resumes an old step.
        mRejectStep = -1;
        runStep(STEP_PRIVACY);
    }

    /**
     * 官方包(渠道1/67)才记录隐私协议阅读状态
     */
    public boolean isOfficialPackage() {
        return ConnectSDK.getInstance().isOffical();
    }

    /**
     * 告诉服务端已阅读隐私协议,之后不再下发弹窗;本次没有同意过协议则不记录
     */
    public void alreadyReadPrivacy() {
        // isAgreePrivacy is set only by the agree button, so nothing is sent when the dialog was
        // skipped or the config was null.
        if (!isAgreePrivacy) {
            return;
        }
        // No callback is passed to execute, so the outcome of this call is not checked here.
        HttpUtils.getInstance().postBASE_URL().addDo("readPrivacyAgreement").build().execute();
    }

    /**
     * 从应用设置页返回(REQUEST_CODE_SETTING)后,重新检查被拦截步骤的权限
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and returns when no step was rejected, are ignored, so this can be
        // forwarded from any onActivityResult.
        if (requestCode != REQUEST_CODE_SETTING || mRejectStep < 0) {
            return;
        }
        int step = mRejectStep;
        // If the user granted the step's permissions in settings, the flow resumes at the next
        // step. Otherwise the same step is stored again and the listener hears onPermissionReject
        // again.
        if (isAllGranted(getStepPermissions(step))) {
            mRejectStep = -1;
            runStep(step + 1);
        } else {
            reject(step);
        }
    }

    private void runStep(int step) {
        Log.i("PermissionDataManager runStep " + step);
        switch (step) {
            case STEP_PRIVACY:
                // Both flags must be 1. With no config, the privacy step is skipped entirely.
                if (mConfig != null && mConfig.getPrivacy_agreement_status() == 1 && mConfig.getIs_show_privacy_agreement() == 1) {
                    showPrivacyAgreement();
                } else {
                    runStep(STEP_IMEI);
                }
                break;
            case STEP_IMEI:
                if (mConfig == null) {
                    // Without a config the step still asks for the permission, but with no notice,
                    // no description and a null cancel type, so a denial just moves on.
                    requestStep(step, null, null, null, null, null);
                } else if (mConfig.getAuth_imei_status() == 1) {
                    Initialation.InfoBean.PrivacyAgreementConfigBean.AuthImeiBean imei = mConfig.getAuth_imei();
                    Initialation.InfoBean.PrivacyAgreementConfigBean.AuthImeiDescBean desc = mConfig.getAuth_imei_desc();
                    Initialation.InfoBean.PrivacyAgreementConfigBean.AuthImeiOrigin origin = mConfig.getAuth_imei_origin();
                    // Cancelling the notice dialog follows auth_imei.cancel_type, while a denial
                    // in the system dialog follows auth_imei_origin.cancel_type. The description
                    // is passed only when its status is 1.
                    requestStep(step,
                            imei == null ? null : new String[]{imei.getTitle(), imei.getContent()},
                            imei == null ? null : imei.getCancel_type(),
                            mConfig.getAuth_imei_desc_status() == 1 && desc != null ? desc.getTitle() : null,
                            mConfig.getAuth_imei_desc_status() == 1 && desc != null ? desc.getContent() : null,
                            origin == null ? null : origin.getCancel_type());
                } else {
                    runStep(STEP_STORE);
                }
                break;
            case STEP_STORE:
                if (mConfig == null) {
                    requestStep(step, null, null, null, null, null);
                } else if (mConfig.getAuth_store_status() == 1) {
                    Initialation.InfoBean.PrivacyAgreementConfigBean.AuthStoreBean store = mConfig.getAuth_store();
                    Initialation.InfoBean.PrivacyAgreementConfigBean.AuthStoreDescBean desc = mConfig.getAuth_store_desc();
                    Initialation.InfoBean.PrivacyAgreementConfigBean.AuthStoreOrigin origin = mConfig.getAuth_store_origin();
                    // Unlike the IMEI step, the storage step uses the origin cancel type both for
                    // cancelling the notice and for denying the permission.
                    String cancelType = origin == null ? null : origin.getCancel_type();
                    requestStep(step,
                            store == null ? null : new String[]{store.getTitle(), store.getContent()},
                            cancelType,
                            mConfig.getAuth_store_desc_status() == 1 && desc != null ? desc.getTitle() : null,
                            mConfig.getAuth_store_desc_status() == 1 && desc != null ? desc.getContent() : null,
                            cancelType);
                } else {
                    runStep(STEP_FINISH);
                }
                break;
            default:
                // A true result gives 201 and false gives 200. Both arrive through
                // onPermissionSucc, so the flow counts as finished either way.
                boolean isNeed = CheckNeedPermissionStateUtils.checkNeedPermissionState(mActivity);
                if (isNeed) {
                    mPermissionListern.onPermissionSucc(CODE_PART_GRANTED, "部分权限未通过");
                } else {
                    mPermissionListern.onPermissionSucc(CODE_ALL_GRANTED, "权限全部通过");
                }
                break;
        }
    }

    /**
     * 隐私协议弹窗:同意继续申请权限,不同意退出游戏
     */
    private void showPrivacyAgreement() {
        TemporaryAgreementDialog agreementDialog = new TemporaryAgreementDialog();
        Bundle bundle = new Bundle();
        // Passes the config as a Parcelable under the key PermissionDataManager for the dialog to
        // read.
        bundle.putParcelable("PermissionDataManager", mConfig);
        agreementDialog.setArguments(bundle);
        agreementDialog.setOnButtonClickListener(new TemporaryAgreementDialog.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
                if (mActivity != null) {
                    mActivity.finish();
                }
                // Refusing ends the process outright, after finishing the activity if there is
                // one, and the listener is never called.
                System.exit(0);
            }

            @Override
            public void onRightButtonClick() {
                isAgreePrivacy = true;
                runStep(STEP_IMEI);
            }
        });
        // The dialog is not cancelable, so back or an outside tap cannot bypass the choice.
        agreementDialog.setCancelable(false);
        agreementDialog.show(mActivity.getFragmentManager(), "TemporaryAgreementDialog");
    }

    /**
     * 申请一步的权限
     *
     * @param step             步骤
     * @param notice           申请前的说明{标题,内容},内容为空时直接申请
     * @param noticeCancelType 取消说明框时的处理
     * @param descTitle        申请时顶部的用途说明标题
     * @param descContent      申请时顶部的用途说明内容
     * @param denyCancelType   系统框中拒绝时的处理
     */
    private void requestStep(final int step, String[] notice, final String noticeCancelType,
                             final String descTitle, final String descContent, final String denyCancelType) {
        // Permissions that are already granted skip both the notice and the system dialog.
        if (isAllGranted(getStepPermissions(step))) {
            runStep(step + 1);
            return;
        }
        // A missing notice or empty notice content goes straight to the system request; an empty
        // title alone still shows the dialog.
        if (notice == null || TextUtils.isEmpty(notice[1])) {
            requestPermissions(step, descTitle, descContent, denyCancelType);
            return;
        }
        final CommomDialog noticeDialog = new CommomDialog();
        noticeDialog.setTitle(notice[0]).setContent(notice[1]).setDiaCancelable(false)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismissAllowingStateLoss();
                        requestPermissions(step, descTitle, descContent, denyCancelType);
                    }
                }).setLiftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismissAllowingStateLoss();
                        // The left button counts as cancelling the notice and follows
                        // noticeCancelType.
                        onCancel(step, noticeCancelType);
                    }
                });
        noticeDialog.show(mActivity.getFragmentManager(), "permissionNoticeDialog");
    }

    private void requestPermissions(final int step, String descTitle, String descContent, final String denyCancelType) {
        // The description shows only when its content is non-empty, as a long toast pinned to the
        // top. With a title, the title takes the first line; a title alone is never shown.
        if (!TextUtils.isEmpty(descContent)) {
            String text = TextUtils.isEmpty(descTitle) ? descContent : descTitle + "\n" + descContent;
            Toast toast = Toast.makeText(mActivity, text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        }
        // onGranted advances to the next step, and onDenied hands the step to onCancel with the
        // system-dialog cancel type.
        new Permissions(mActivity).ensureEach(new PermissionsObserver() {
            @Override
            public void onGranted() {
                runStep(step + 1);
            }

            @Override
            public void onNext(Permission permission) {
                Log.i("PermissionDataManager " + permission.name + " granted = " + permission.granted);
            }

            @Override
            public void onDenied() {
                onCancel(step, denyCancelType);
            }

            @Override
            public void onComplete(String key) {
            }
        }, getStepPermissions(step));
    }

    private void onCancel(int step, String cancelType) {
        // Only the exact value 2 blocks the flow; null or any other cancel type continues with the
        // next step.
        if (CANCEL_TYPE_REJECT.equals(cancelType)) {
            reject(step);
        } else {
            runStep(step + 1);
        }
    }

    private void reject(int step) {
        // Stored before notifying, so a listener that opens the settings page can return through
        // onActivityResult and resume here.
        mRejectStep = step;
        mPermissionListern.onPermissionReject(CODE_REJECT, "缺少必要权限");
    }

    private String[] getStepPermissions(int step) {
        if (step == STEP_IMEI) {
            return IMEI_PERMISSIONS;
        }
        // STEP_STORE and any other value fall through to the storage set, which onActivityResult
        // relies on for a rejected storage step.
        return Constants.STORAGE_PERMISSIONS;
    }

    private boolean isAllGranted(String[] permissions) {
        for (String permission : permissions) {
            // A single denied permission makes the whole step count as not granted.
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each run ends in one of these methods, except when declining the privacy dialog exits the
     * process. A rejection may be followed by further calls after onActivityResult.
     */
    public interface PermissionListern {
        void onPermissionSucc(int code, String msg);

        void onPermissionReject(int code, String msg);
    }
}
