/*
 * Account-center dialog that wires a set of text views to account actions: change password, bind
 * phone, real-name registration, logout, account upgrade, the user agreement, and an emulated pay
 * report on the title. initView binds the views, registers with the event bus and asks the server
 * whether the upgrade row should be visible; onDestroyView unregisters. Most actions open another
 * dialog fragment, often after a check against BaseInfo.loginReturn. Logout calls the server and
 * then notifies the SDK and the optional LogOutListern. Event handlers update row visibility, or
 * close the dialog when the account changes or is upgraded.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.Code;
import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.demo.eventbus.AccountChangeEvent;
import com.fendatro.demo.eventbus.AccountUpgradeEvent;
import com.fendatro.demo.eventbus.AuthenticationEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.dialog.callback.LogOutListern;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.AccountUpResult;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.IsFastClickUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;

import java.util.List;

public class AccountDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView fendatro_tv_top_title,fendatro_change_psd,fendatro_tv_binding_phone,fendatro_tv_registration,fendatro_tv_unsubscribe,fendatro_tv_agreement,fendatro_tv_account_upgrade,fendatro_scan;
    private ImageView fendatro_iv_close_dia;
    private LogOutListern logOutListern;
    /**
     * Read once when the dialog object is constructed, so BaseInfo.initialation and its info must
     * already be filled in by then.
     */
    private String fendatro_tv_accept_agreement_url = BaseInfo.initialation.getInfo().getAgreement_url();

    /**
     * Optional; logout still completes when no listener is set and only skips this notification.
     */
    public void setLogOutListern(LogOutListern logOutListern) {
        this.logOutListern = logOutListern;
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroyView, so the event handlers below only fire while
        // the view exists.
        EventBus.getDefault().register(this);
        // Each view id is looked up through RUtils from a type and name pair.
        fendatro_tv_top_title = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        fendatro_tv_top_title.setOnClickListener(this);
        fendatro_change_psd = view.findViewById(RUtils.addRInfo("id","fendatro_change_psd"));
        fendatro_change_psd.setOnClickListener(this);
        // When the FENDATRO_USE_FAST_LOGIN metadata is set, the change-password row is hidden.
        if(CommonUtils.getBooleanFromMateData(getActivity(), "FENDATRO_USE_FAST_LOGIN")) {
            fendatro_change_psd.setVisibility(View.GONE);
        }
        fendatro_tv_binding_phone = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_binding_phone"));
        fendatro_tv_binding_phone.setOnClickListener(this);
        fendatro_tv_registration = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_registration"));
        fendatro_tv_registration.setOnClickListener(this);
        fendatro_tv_unsubscribe = view.findViewById(RUtils.addRInfo("id","fendatro_tv_unsubscribe"));
        fendatro_tv_unsubscribe.setOnClickListener(this);
        fendatro_tv_agreement = view.findViewById(RUtils.addRInfo("id","fendatro_tv_agreement"));
        fendatro_tv_agreement.setOnClickListener(this);
        fendatro_iv_close_dia = view.findViewById(RUtils.addRInfo("id","fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_tv_account_upgrade = view.findViewById(RUtils.addRInfo("id","fendatro_tv_account_upgrade"));
        fendatro_tv_account_upgrade.setOnClickListener(this);
        onInflateFinishReport(view, "200");
        getAccountUpgrade();
    }
    private void getAccountUpgrade(){//判断账号升级按钮是否显示的接口判断
        // Needs a logged-in user, because the uid comes from SDK.getInstance().getUser().
        HttpUtils.getInstance().postBASE_URL()
                .addDo("accountUp")
                .addParams("uid", SDK.getInstance().getUser().getUserID())
                .addParams("type","1")
                .build()
                .execute(new CallBackAdapter<AccountUpResult>(AccountUpResult.class) {
                    @Override
                    protected void onNext(AccountUpResult accountUp) {
                        // State 1 shows the upgrade row and any other state hides it; a response
                        // without info leaves the visibility from the layout.
                        if(accountUp.getInfo() != null){
                            if(accountUp.getInfo().getState() == 1){
                                fendatro_tv_account_upgrade.setVisibility(View.VISIBLE);
                            }else{
                                fendatro_tv_account_upgrade.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }
    @Override
    public String getLayoutId() {
        return "fendatro_dialog_account";
    }

    @Override
    public void onClick(View arg0) {
        // Each branch compares the clicked view by identity with a bound field, so only views
        // wired in initView reach a branch.
        if(fendatro_change_psd == arg0){//修改密码
            LogReportUtils.getDefault().onReportInterval("260");
            ChangePsdDialog changePsdDialog = new ChangePsdDialog();
            changePsdDialog.show(getFragmentManager(),"changePsdDialog");
        }else if(fendatro_iv_close_dia == arg0){//关闭
            dismiss();
        }else if(arg0 == fendatro_tv_binding_phone){//手机绑定
            // Needs BaseInfo.loginReturn with its info filled in. A bound phone (bindPhone == 1)
            // only shows a toast; otherwise a report is sent and the binding dialog opens.
            if(BaseInfo.loginReturn.getInfo().getBindPhone() == 1){
                ToastUtils.toastShow(mContext,"该账户已绑定手机");
            }else{
                LogReportUtils.getDefault().onReportInterval("300");
                BindingPhoneDialog bindingPhoneDialog = new BindingPhoneDialog();
                bindingPhoneDialog.show(getFragmentManager(),"bindingPhoneDialog");
            }
        }else if(arg0 == fendatro_tv_registration){//实名注册
            // Same pattern for real-name status: fcm == 1 means already verified, and then only a
            // toast appears.
            if(BaseInfo.loginReturn.getInfo().getFcm() == 1){
                ToastUtils.toastShow(mContext,"该账户已完成实名验证");
            }else{
                LogReportUtils.getDefault().onReportInterval("340");
                AuthenticationDialog authenticationDialog = new AuthenticationDialog();
                authenticationDialog.show(getFragmentManager(),"authenticationDialog");
            }
        }else if(arg0 == fendatro_tv_unsubscribe){// 注销登录
            // Logout waits for the server reply. Only on success are the SDK result, the listener
            // and the stored "isautologin" flag updated, and then the dialog closes.
            HttpUtils.getInstance().postBASE_URL()
                    .addDo("unlogin")
                    .isShowprogressDia(mContext,true,"正在注销")
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        protected void onNext(LoginReturn results) {
                            SDK.getInstance().onResult(Code.CODE_LOGOUT_SUCCESS, "logout success");
                            if (logOutListern != null) {
                                logOutListern.logOut();
                            }
                            SPUtils.put(mContext,"isautologin",false);
                            dismiss();
                        }
                    });
        }else if(arg0 == fendatro_tv_account_upgrade){//账号升级
            // Upgrade depends on a bound phone: with one the upgrade dialog opens, and without one
            // a hint dialog opens instead.
            if(BaseInfo.loginReturn.getInfo().getBindPhone() == 1){
                LogReportUtils.getDefault().onReportInterval("210");
                AccountUpgradeDialog accountUpgradeDialog = new AccountUpgradeDialog();
                accountUpgradeDialog.show(getFragmentManager(),"accountUpgradeDialog");
            }else {
                AccountUpgradeHintDialog accountUpgradeHintDialog = new AccountUpgradeHintDialog();
                accountUpgradeHintDialog.show(getFragmentManager(),"accountUpgradeHintDialog");
            }
        }else if(arg0 == fendatro_tv_top_title){//模拟上报
            emulateReport();
        }else if(arg0 == fendatro_tv_agreement){//用户协议
            final TemporaryAgreementDialog temporaryAgreementDialog = new TemporaryAgreementDialog();
            Bundle aBundle = new Bundle();
            // Uses the URL captured when the dialog was constructed, not the metadata URL that
            // Agreement uses.
            aBundle.putString("agreementurl", fendatro_tv_accept_agreement_url);
            temporaryAgreementDialog.setArguments(aBundle);

            // Both buttons do nothing here, so reading the agreement from this menu never changes
            // stored state or closes the app.
            temporaryAgreementDialog.setOnButtonClickListener(
                    new TemporaryAgreementDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftButtonClick() {
                        }

                        @Override
                        public void onRightButtonClick() {
                        }
                    }
            );
            Activity activity = getActivity();
            // Skipped when the fragment is detached, since there is then no activity whose
            // fragment manager can host the dialog.
            if( activity != null) {
                temporaryAgreementDialog.show(activity.getFragmentManager(), "TemporaryAgreementDialog");
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(AccountUpgradeEvent event) {
        // isHaveAccountUpgrade == 1 hides the upgrade row, and any other value shows it.
        if(BaseInfo.isHaveAccountUpgrade == 1){
            fendatro_tv_account_upgrade.setVisibility(View.GONE);
        }else{
            fendatro_tv_account_upgrade.setVisibility(View.VISIBLE);
        }
        // This dialog closes with state loss allowed, and a dialog asking the user to log in again
        // with the new credentials takes its place.
        dismissAllowingStateLoss();
        LogoutAfterUpdataAccountDialog logoutAfterUpdataAccountDialog = new LogoutAfterUpdataAccountDialog();
        logoutAfterUpdataAccountDialog.setBackLoginNotifyText("账号升级成功!\n为了账号的安全,请使用新账密重新登录!");
        logoutAfterUpdataAccountDialog.show(getFragmentManager(),"logoutAfterUpdataAccountDialog");
    }
    /**
     * Any account switch closes this dialog, so it never keeps showing rows for the previous
     * account.
     */
    public void onEventMainThread(AccountChangeEvent event){//账号切换时关闭当前界面
        dismiss();
    }
    public void onEvent(AuthenticationEvent event){
        // Skipped until login data exists; a verified account (fcm == 1) hides the registration
        // row.
        if(BaseInfo.loginReturn != null){
            if(BaseInfo.loginReturn.getInfo().getFcm() == 1){
                fendatro_tv_registration.setVisibility(View.GONE);
            }else{
                fendatro_tv_registration.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 模拟上报付费
     */
    private void emulateReport() {
        // All gates must pass, in order: channel "1" or "68", non-zero FENDATRO_JRTT_APPIID metadata,
        // IsFastClickUtils.isTenClick(), and an IMEI found in BaseInfo.internal_imei.
        if ((BaseInfo.gChannelId.equals("1") ||  BaseInfo.gChannelId.equals("68") ) && CommonUtils.getIntFromMateData(getActivity(), "FENDATRO_JRTT_APPIID") != 0) {
            Log.i("emulateReport");
            if (IsFastClickUtils.isTenClick()) {
                Log.i("emulateReport1");

                List<String> internal_imeiList = BaseInfo.internal_imei;//内部imei
                String imeicode = CommonUtils.getImei(getActivity());

                // Compares each internal IMEI with the device's. equals on a list entry gives
                // false when the device IMEI is null, so nothing is reported then.
                for (int i = 0; i < internal_imeiList.size(); i++) {
                    if (internal_imeiList.get(i).equals(imeicode)) {
                        Log.i("internal_imeiList.i is " + internal_imeiList.get(i));
                        // Product and order IDs both come from the current time in milliseconds,
                        // so each emulated report gets a fresh ID, with a count of 1 and a price
                        // of 6.
                        PayParams payParams = new PayParams();
                        payParams.setProductName("张三");
                        payParams.setProductId(String.valueOf(System.currentTimeMillis()));
                        payParams.setBuyNum(1);
                        payParams.setPrice(6);
                        payParams.setOrderID(String.valueOf(System.currentTimeMillis()));
                        LogReportUtils.getDefault().onPayReportEmulate(payParams, BaseInfo.gChannelId, true);
                        Toast.makeText(getActivity(), "模拟付费上报", Toast.LENGTH_LONG).show();
                        IsFastClickUtils.resetTenClick();
                        // resetTenClick runs and the loop exits, so at most one report is sent per
                        // call even if the IMEI appears twice in the list.
                        break;
                    }
                }

            }
        }
    }
}
