/*
 * Runs a QR scan-to-login flow: scan launches the ZXing scanner with ScanActivity as its screen,
 * and the host activity must pass its onActivityResult arguments to this class's onActivityResult.
 * A non-empty scan result opens a confirm dialog. Confirming posts the scanned code to the
 * authWithLoginCode action, and the outcome reaches the ScanCallback as onFinish(true) or
 * onFinish(false).
 */
package com.fendatro.sdk.scan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.fendatro.sdk.dialog.CommomDialog;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;

public class ScanCodeManage {

    private ScanCallback scanCallback;

    public void scan(Activity context){
        IntentIntegrator integrator = new IntentIntegrator(context);
        integrator.setCaptureActivity(ScanActivity.class);
        integrator.initiateScan();
    }


    public void onActivityResult(final Activity context,int requestCode, int resultCode, Intent data,ScanCallback scanCallback) {

        final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A null result means the request code is not the scanner's, so the call is ignored; empty
        // contents, as when the scan is cancelled, only show a "scan failed" toast.
        if (result != null) {
            if (TextUtils.isEmpty(result.getContents())) {
                ToastUtils.toastShow(context,"扫码失败");
            } else {
                    // The callback is kept in a field because request reads it later from inside
                    // the HTTP callback; it is stored only on this path.
                    this.scanCallback = scanCallback;

                    // The dialog asks whether to authorize logging in the current account, and it
                    // cannot be dismissed by back or outside touch, so the user must pick a
                    // button.
                    CommomDialog.getDefault().setContent("是否授权登录当前账号").setTitle("扫码登录").setDiaCancelable(false)
                    .setLiftClickListener(new View.OnClickListener() {//左边按钮事件
                        @Override
                        public void onClick(View v) {
                            // The left button only closes the dialog; the scanned code is dropped
                            // with no request and no callback.
                            CommomDialog.getDefault().dismissAllowingStateLoss();
                        }
                    }).setRightClickListener(new View.OnClickListener() {//右边按钮事件
                        @Override
                        public void onClick(View v) {
                            CommomDialog.getDefault().dismissAllowingStateLoss();
                            request(context,result);
                        }
                    }).show(context.getFragmentManager(),"scandialog");
            }
        }
    }


    /**
     * onError toasts the server message and reports false; onNext reports true whatever the
     * returned BaseData holds.
     */
    private void request(final Activity context,IntentResult result){
        HttpUtils.getInstance().
                postBASE_URL().addDo("authWithLoginCode").
                addParams("code",result.getContents()).build().
                execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int ret, String msg, String requestId) {
                        ToastUtils.toastShow(context,msg);
                        if(scanCallback !=null){
                            scanCallback.onFinish(false);
                        }
                    }

                    @Override
                    protected void onNext(BaseData baseData) {
                        if(scanCallback !=null){
                            scanCallback.onFinish(true);
                        }
                    }
                });
    }


    public interface ScanCallback {

        void onFinish(boolean isSuccess);
    }
}
