/*
 * Shows a customer-service contact dialog with four entries: phone, QQ, QQ group and an online
 * contact page. Each entry is shown or hidden according to a "kf" server response, and tapping it
 * launches the matching outside activity. initView binds the views and listeners, then initData
 * posts the request. On success, initGetGameCss stores the result in kfResult and sets each
 * entry's visibility. onClick and initQqGroup read kfResult, so before a successful response any
 * data-dependent tap only shows the data-error toast. Most taps also report an interval event code
 * through LogReportUtils.
 */
package com.fendatro.sdk.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatro.demo.eventbus.CustomRedDotEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.KfResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.LoadingDialog;

import java.util.List;

public class ContactCustomerServicesDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView fendatro_tv_add_qq, fendatro_tv_call_phone,fendatro_tvcontact_online;
    private RelativeLayout fendatro_rl_contact_online;
    private ImageView fendatro_iv_close_dia,fendatro_iv_call_phone_reddot;
    /**
     * Stays null until onNext runs, and stays null after a failed request, so every click path
     * checks it before use.
     */
    private KfResult kfResult;
    private TextView fendatro_tv_add_qq_group;

    @Override
    public void initView(View view) {
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_tv_call_phone = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_call_phone"));
        fendatro_tv_call_phone.setOnClickListener(this);
        fendatro_tv_add_qq = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_add_qq"));
        fendatro_tv_add_qq.setOnClickListener(this);
        fendatro_rl_contact_online = (RelativeLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_rl_contact_online"));
        fendatro_rl_contact_online.setOnClickListener(this);
        // Bound from the "fendatro_iv_contact_online_reddot" id and given no click listener. Its
        // visibility follows the online-contact row.
        fendatro_iv_call_phone_reddot = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_contact_online_reddot"));
        fendatro_tv_add_qq_group = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_add_qq_group"));
        fendatro_tv_add_qq_group.setOnClickListener(this);
        onInflateFinishReport(view, "540");
        // Must run after every view above is bound, because the success callback writes to all of
        // them.
        initData();
    }
    /**
     * Both callbacks cancel the loading dialog. On error, kfResult stays null, so any click
     * shows the "数据异常" toast.
     */
    private void initData() {
        // Posts do=kf with a progress dialog. The adapter parses the body into KfResult before
        // onNext is called.
        HttpUtils.getInstance().postBASE_URL()
                .addDo("kf")
                .isShowprogressDia(mContext, true, "正在请求数据")
                .build().execute(new CallBackAdapter<KfResult>(KfResult.class) {
            @Override
            protected void onErrorAfterToast(int ret, String msg, String requestId) {
                LoadingDialog.cancelDialogForLoading();
            }
            @Override
            protected void onNext(KfResult t) {
                LoadingDialog.cancelDialogForLoading();
                initGetGameCss(t);

                // Set after initGetGameCss, so this label replaces whatever text the layout gives
                // the QQ entry.
                fendatro_tv_add_qq.setText("添加客服QQ");
            }
        });
    }

    /**
     * Each entry follows one rule: hidden when its field is empty or equals the string "0", shown
     * otherwise. For example, getKft() returning "0" hides the phone entry. The QQ entry's
     * visibility depends on getKfq, but its click opens getKfq_url.
     */
    private void initGetGameCss(KfResult t) {
        kfResult = t;
        if (TextUtils.isEmpty(t.getInfo().getPyq_url()) || t.getInfo().getPyq_url().equals("0")) {
            fendatro_tv_add_qq_group.setVisibility(View.GONE);
        } else {
            fendatro_tv_add_qq_group.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(t.getInfo().getKfq()) || t.getInfo().getKfq().equals("0")) {
            fendatro_tv_add_qq.setVisibility(View.GONE);
        } else {
            fendatro_tv_add_qq.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(t.getInfo().getKft()) || t.getInfo().getKft().equals("0")) {
            fendatro_tv_call_phone.setVisibility(View.GONE);
        } else {
            fendatro_tv_call_phone.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(t.getInfo().getContactURL()) || t.getInfo().getContactURL().equals("0")) {
            fendatro_rl_contact_online.setVisibility(View.GONE);
            fendatro_iv_call_phone_reddot.setVisibility(View.GONE);
        } else {
            fendatro_rl_contact_online.setVisibility(View.VISIBLE);
            // The dot is only made visible when the global BaseInfo.isCustomRedPoint flag is set.
            // Otherwise it keeps the visibility it had from the layout.
            if(BaseInfo.isCustomRedPoint){
                fendatro_iv_call_phone_reddot.setVisibility(View.VISIBLE);
            }

        }
    }




    @Override
    public void onClick(View v) {
        // Dispatch compares the clicked view by identity against the bound fields.
        if (v == fendatro_tv_call_phone) {
            LogReportUtils.getDefault().onReportInterval("550");
            try {
                if(kfResult != null && kfResult.getInfo() != null && !TextUtils.isEmpty(kfResult.getInfo().getKft())){
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + kfResult.getInfo().getKft()));
                    // Starts the dialer in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Resolution is queried only after startActivity succeeds. If startActivity
                    // throws, the catch shows the no-phone toast and code 560 is never reported.
                    // Code 560 is reported only when at least one activity matches.
                    PackageManager packageManager = getActivity().getPackageManager();
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                    if (resolveInfos != null && resolveInfos.size() > 0) {
                        LogReportUtils.getDefault().onReportInterval("560");
                    }
                }else{
                    ToastUtils.toastShow(mContext, "数据异常");
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Intent.ACTION_DIAL:  " + e.getMessage().toString());
                ToastUtils.toastShow(mContext, "该设备暂不支持电话功能");
            }

        } else if (v == fendatro_tv_add_qq) {
            LogReportUtils.getDefault().onReportInterval("570");
            try {
                // The QQ entry opens getKfq_url with ACTION_VIEW. Any exception, including no
                // handler, falls into the catch and its not-installed toast.
                if (kfResult != null && kfResult.getInfo() != null && !TextUtils.isEmpty(kfResult.getInfo().getKfq_url())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(kfResult.getInfo().getKfq_url()));
                    startActivity(intent);
                    PackageManager packageManager = getActivity().getPackageManager();
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                    if (resolveInfos != null && resolveInfos.size() > 0) {
                        LogReportUtils.getDefault().onReportInterval("580");
                    }
                } else {
                    ToastUtils.toastShow(mContext, "数据异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.toastShow(mContext, "未安装手Q或安装的版本不支持");
            }
        } else if (v == fendatro_rl_contact_online) {
            LogReportUtils.getDefault().onReportInterval("610");
            if (kfResult != null && kfResult.getInfo() != null && !TextUtils.isEmpty(kfResult.getInfo().getContactURL())) {
                // The dot is hidden locally, and a CustomRedDotEvent(false) is posted so EventBus
                // subscribers can clear theirs. Then CommonWebActivity is opened with the url and
                // an "action" extra of "620".
                fendatro_iv_call_phone_reddot.setVisibility(View.GONE);
                Log.i("test onlineUrl is " + kfResult.getInfo().getContactURL());
                EventBus.getDefault().post(new CustomRedDotEvent(false));
                mContext.startActivity(new Intent(mContext, CommonWebActivity.class)
                        .putExtra("url", kfResult.getInfo().getContactURL())
                        .putExtra("action","620")
                );
            } else {
                ToastUtils.toastShow(mContext, "数据异常");
            }
        } else if (v == fendatro_tv_add_qq_group) {
            LogReportUtils.getDefault().onReportInterval("590");
            initQqGroup();
        } else if (v == fendatro_iv_close_dia) {
            dismiss();
        }
    }

    /**
     * The intent carries only data and no action. There is no empty check on pyq_url here; the
     * entry is only visible when initGetGameCss found pyq_url non-empty and not "0". Any exception
     * from startActivity shows the not-installed toast.
     */
    private void initQqGroup() {
        if (kfResult != null && kfResult.getInfo() != null) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(kfResult.getInfo().getPyq_url()));
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.toastShow(mContext, "未安装手Q或安装的版本不支持");
            }
        }else{
            ToastUtils.toastShow(mContext, "数据异常");
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_contact_customer";
    }
}
