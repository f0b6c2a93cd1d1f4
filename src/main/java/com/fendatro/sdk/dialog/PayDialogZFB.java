/*
 * Shows a payment dialog in which the player picks a pay channel from the order's option list,
 * then asks the server which pay route to use and starts that route. The static pay method first
 * fetches the platform, then shows this dialog, shows PayDialog, or hands the order to the plugin.
 * Tapping pay saves the order locally and posts a channel switch request. toPay then fetches pay
 * parameters and opens a web page, a pay SDK or a QR code view. The result comes back through
 * onActivityResult, a PayResultEvent, or a two-minute poll for QR payment. Each path ends in
 * getOrderResult, which reports success or failure through SDK.onResult. BaseInfo.PayType holds
 * the chosen channel across these calls, and isSm and isPollEnd decide how an unpaid answer is
 * treated.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commom.paywftlibrary.WftPayManager;
import com.commom.paywftlibrary.bean.RequestParm;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.fendatro.Code;
import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.alipay.MobileSecurePayer;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.demo.eventbus.PayResultEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.json.JsonUtils;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.activity.WebReActivity;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.PayDoPlatform;
import com.fendatro.sdk.model.PayOrderResult;
import com.fendatro.sdk.model.PayParamsResult;
import com.fendatro.sdk.model.PayTypeResult;
import com.fendatro.sdk.model.PmdResult;
import com.fendatro.sdk.model.WebPayPayquery;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.image.ImageLoader;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.sql.dao.Order;
import com.fendatro.sdk.sql.utils.OrderDbUtils;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.Constants;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.IsFastClickUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.LoadingDialog;
import com.fendatro.sdk.worker.QueryWorker;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog fragment for one order. Its arguments must hold a PayParams under PAYPARAMS, or initView
 * dismisses it straight away. It listens to its own close icon, pay button, service name and
 * channel buttons.
 */
public class PayDialogZFB extends BaseDialogFragment implements View.OnClickListener {

    private ImageView fendatro_iv_close_dia;
    private ImageView fendatro_iv_saoma, fendatro_iv_pay_notify;
    private PayParams mPayParams;

    private Button fendatro_btn_go_to_pay;
    private TextView fendatro_tv_service_name;
    private TextView fendatro_tv_game_name;
    private TextView fendatro_tv_price;
    private TextView fendatro_tv_game_hint;
    private TextView fendatro_tv_price_discount;
    private LinearLayout fendatro_ll_roleinfo;
    private LinearLayout fendatro_ll_price;
    private TextView fendatro_tv_saoma;
    private LinearLayout fendatro_ll_saoma;
    private LinearLayout fendatro_ll_pay_select_content;
    private LinearLayout fendatro_ll_notify;
    private TextView fendatro_tv_notify_paomadeng;
    /**
     * Channel values written to BaseInfo.PayType by initButton and onClick, and read by getOp,
     * smPay and saveOrder.
     */
    private final String PayChannel_ZFB = "ZFB";
    private final String PayChannel_WX = "WX";
    private final String PayChannel_HB = "HB";

    /**
     * Pay type codes the server returns as pay_do or pay_do_code. toPay matches the chosen code
     * against these to pick how the payment is launched.
     */
    private final String PayType_WX_XZZF = "iPayNowWxApp";
    private final String PayType_WX_WFT = "wftWxApp";
    private final String PayType_WX_ZFT = "ZftWxApp";
    private final String PayType_ZFB_XZZF = "iPayNowAliApp";
    private final String PayType_ZFB_OFFICAL = "AliAppOfficial";
    private final String PayType_WEB_WX = "w_htm";
    private final String PayType_WEB_ZFB = "w_ym";
    private final String PAYTYPE_APP_XCX = "w_xcx";
    private final String PayType_HB_OFFICAL = "hb_app";
    private final String PayType_WEB_HB = "hb_h5";
    private AnimationDrawable mFrameAnim;
    private Timer timer;
    /**
     * QR poll timer created in startPoll. dismiss and onDestroyView cancel it and set it to null,
     * so no query runs after the dialog is gone.
     */
    CountDownTimer countDownTimer;
    /**
     * Set true only by the poll's onFinish. Together with isSm it decides whether an unpaid or
     * failed query ends the payment.
     */
    private boolean isPollEnd;
    /**
     * Set in getOp when the app needed for the chosen channel is not installed. It sends toPay's
     * result to smPay instead of an in-app launch.
     */
    private boolean isSm;
    private LoadingDialog loadingDialog;
    private static final String PAYPARAMS = "payparams";
    private static final String PAYORDERRESULT = "payorderresult";
    /**
     * Channel buttons in the order initButton created them. clearTextView walks this list to
     * unselect all of them before a tapped one is selected.
     */
    List<TextView> textViews = new ArrayList<>();
    /**
     * Lock held while MobileSecurePayer.pay runs.
     */
    private Object object = new Object();

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_pay_zfb";
    }

    @Override
    public void initView(View view) {

        // Without PayParams nothing can be shown. dismissAllowingStateLoss closes the dialog
        // without throwing if the activity has already saved its state.
        Bundle bundle = getArguments();
        if (bundle == null || bundle.getSerializable(PAYPARAMS) == null) {
            dismissAllowingStateLoss();
            return;
        }
        mPayParams = (PayParams) bundle.getSerializable(PAYPARAMS);
        Constants.ISPAYCALLBACK = false;
        // On release of the back key, reports CODE_PAY_CANCEL and closes. Returning true for the
        // menu key swallows it. Every other key falls through to default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.i("onkeydown");

                    SDK.getInstance().onResult(
                            Code.CODE_PAY_CANCEL, "pay cancel");
                    dismiss();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_MENU;
            }
        });
        // Registered here for PayResultEvent and unregistered in onDestroyView, so the two stay
        // paired with the view's life.
        EventBus.getDefault().register(this);
        getDialog().setCanceledOnTouchOutside(false);
        fendatro_ll_notify = (LinearLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_ll_notify"));
        fendatro_ll_notify.setVisibility(View.INVISIBLE);
        fendatro_tv_notify_paomadeng = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_notify"));
        fendatro_ll_saoma = (LinearLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_ll_saoma"));
        fendatro_ll_pay_select_content = (LinearLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_ll_pay_select_content"));
        fendatro_tv_saoma = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_saoma"));
        fendatro_iv_pay_notify = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_pay_notify"));
        fendatro_iv_saoma = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_saoma"));
        // Frame animation shown next to the notice row. It is started only when the pmd request
        // succeeds.
        mFrameAnim = (AnimationDrawable) getResources().getDrawable(RUtils.addRInfo("drawable", "fendatro_pay_notify_anim"));
        fendatro_iv_pay_notify.setImageDrawable(mFrameAnim);
        // The notice request is only sent for a user who has both a username and a session id.
        if (SDK.getInstance().getUser() != null && !TextUtils.isEmpty(SDK.getInstance().getUser().getUsername()) && !TextUtils.isEmpty(SDK.getInstance().getUser().getSessionid())) {
            setNotifyPaomadeng();
        }
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_ll_roleinfo = (LinearLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_ll_roleinfo"));
        fendatro_ll_price = (LinearLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_ll_price"));
        fendatro_tv_service_name = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_service_name"));
        fendatro_tv_service_name.setOnClickListener(this);

        fendatro_tv_game_name = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_game_name"));
        fendatro_tv_price = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_price"));
        fendatro_tv_game_hint = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_game_hint"));
        fendatro_tv_price_discount = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_price_discount"));

        fendatro_btn_go_to_pay = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_go_to_pay"));
        fendatro_btn_go_to_pay.setOnClickListener(this);

        // Must run after fendatro_ll_pay_select_content is looked up, because initButton adds its
        // buttons into that layout and reads mPayParams.
        initButton();

        // Plain price text. A discount below overwrites it.
        fendatro_tv_price.setText("金额：" + mPayParams.getPrice() + "元");
        fendatro_tv_service_name.setText("【" + mPayParams.getServerName() + "】- ");
        fendatro_tv_game_hint.setText(mPayParams.getProductDesc());
        fendatro_tv_game_name.setText(mPayParams.getRoleName());


        // The order report runs only for channel ids "1" or "68" and when the FENDATRO_JRTT_APPIID
        // metadata is non-zero.
        if (BaseInfo.gChannelId.equals("1") || BaseInfo.gChannelId.equals("68")) {
            if (CommonUtils.getIntFromMateData(getActivity(), "FENDATRO_JRTT_APPIID") != 0) {
                LogReportUtils.getDefault().getOrderReport(mPayParams);
            }
        }

        if (fendatro_tv_price_discount != null) {

            // The discount bean is optional. payDiaShow stores whatever it was given, which may be
            // null.
            PayOrderResult.DiscountBean discountBean = (PayOrderResult.DiscountBean) getArguments().get(PAYORDERRESULT);

            // When has_discount is 1, the label is shown and the price line shows the
            // after-discount money string exactly as received, without the amount prefix.
            if (discountBean != null && discountBean.getHas_discount() == 1) {
                fendatro_tv_price_discount.setVisibility(View.VISIBLE);
                fendatro_tv_price_discount.setText(discountBean.getDiscount_label());

                fendatro_tv_price.setText(discountBean.getAfter_discount_money());
            } else {
                fendatro_tv_price_discount.setVisibility(View.GONE);
            }
        }

        // Reports code "12" once the layout is filled, with the order id wrapped as JSON.
        onInflateFinishReport(view, addAdditional_parameters(mPayParams.getOrderID()), "12");
    }

    /**
     * Builds one selectable TextView per entry in data_options. "ymStr" gets the ZFB label, starts
     * selected and sets BaseInfo.PayType to "ZFB". "htmStr" gets the WX label, and any other entry
     * gets the HB label. If no "ymStr" entry exists, no button starts selected and
     * BaseInfo.PayType keeps whatever value it held before.
     */
    private void initButton() {
        List<String> payTypes = mPayParams.getData_options();
        for (int i = 0; i < payTypes.size(); i++) {
            String type = payTypes.get(i);
            TextView textView = new TextView(mContext);
            textView.setOnClickListener(this);
            textView.setGravity(Gravity.CENTER);
            int color = mContext.getResources().getColor(RUtils.addRInfo("color", "fendatro_main_text_color"));
            textView.setTextColor(color);
            if (type.equals("ymStr")) {
                textView.setText("支付宝");
                textView.setSelected(true);
                BaseInfo.PayType = "ZFB";
            } else if (type.equals("htmStr")) {
                textView.setText("微信");
            } else {
                textView.setText("花呗");
            }
            LinearLayout.LayoutParams lp = null;
            // The size depends on the option count. With three options each button is 60dp wide
            // with 5dp side margins. With two it is 80dp with 15dp margins. With one or four or
            // more it is 100dp with no margins. Every button is 25dp high.
            if (payTypes.size() == 3) {
                lp = new LinearLayout.LayoutParams(RUtils.dip2px(mContext, 60), RUtils.dip2px(mContext, 25));
                lp.setMargins(RUtils.dip2px(mContext, 5), RUtils.dip2px(mContext, 5), RUtils.dip2px(mContext, 5), RUtils.dip2px(mContext, 0));
            } else if (payTypes.size() == 2) {
                lp = new LinearLayout.LayoutParams(RUtils.dip2px(mContext, 80), RUtils.dip2px(mContext, 25));
                lp.setMargins(RUtils.dip2px(mContext, 15), RUtils.dip2px(mContext, 5), RUtils.dip2px(mContext, 15), RUtils.dip2px(mContext, 0));
            } else {
                lp = new LinearLayout.LayoutParams(RUtils.dip2px(mContext, 100), RUtils.dip2px(mContext, 25));
            }
            textView.setLayoutParams(lp);
            textView.setBackgroundResource(RUtils.addRInfo("drawable", "fendatro_btn_paydialog_button_background_selector"));
            textViews.add(textView);
            fendatro_ll_pay_select_content.addView(textView);
        }

    }

    /**
     * Builds a new fragment with the order, discount and platform in its arguments. A freshly
     * built fragment is neither added, visible nor removing, so the add transaction runs.
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state.
     */
    public final static PayDialogZFB payDiaShow(Activity activity, String platform, PayParams payParams, PayOrderResult.DiscountBean t) {
        PayDialogZFB payDialog = new PayDialogZFB();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAYPARAMS, payParams);
        bundle.putSerializable(PAYORDERRESULT, t);
        bundle.putString("PLATFORM", platform);
        payDialog.setArguments(bundle);
        if (!payDialog.isAdded() && !payDialog.isVisible() && !payDialog.isRemoving()) {
            activity.getFragmentManager().beginTransaction()
                    .add(payDialog, "paydialogzfb")
                    .commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().show(payDialog)
                    .commitAllowingStateLoss();
        }
        return payDialog;
    }


    /**
     * Posts "pmd" for a notice title. On error the notice row is hidden. On success the animation
     * starts, and the row is shown with the title when one exists. Otherwise only the text view is
     * hidden, and the row keeps the INVISIBLE state set in initView.
     */
    private void setNotifyPaomadeng() {
        HttpUtils.getInstance().postBASE_URL().addDo("pmd").build().execute(new CallBackAdapter<PmdResult>(PmdResult.class) {
            @Override
            protected void onErrorAfterToast(int ret, String msg, String requestId) {
                fendatro_ll_notify.setVisibility(View.INVISIBLE);
            }

            @Override
            protected void onNext(PmdResult t) {
                mFrameAnim.start();
                if (t.getInfo() != null && !TextUtils.isEmpty(t.getInfo().getTitle())) {
                    fendatro_ll_notify.setVisibility(View.VISIBLE);
                    fendatro_tv_notify_paomadeng.setText(t.getInfo().getTitle());
                } else {
                    fendatro_tv_notify_paomadeng.setVisibility(View.INVISIBLE);
                }

            }
        });
    }


    private void clearTextView() {
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Set on any click. dismiss and onDestroyView set it back to false.
        Constants.TWPAYDIALOGSHOWING = true;
        if (v == fendatro_iv_close_dia) {
            dismiss();
            // Cancel is reported after the dialog is dismissed, so the caller hears of it only
            // once the dialog is closing.
            SDK.getInstance().onResult(
                    Code.CODE_PAY_CANCEL, "支付取消");
            return;
        }

        if (v == fendatro_btn_go_to_pay) {
            getOp();
        } else {
            // Every TextView other than the pay button lands here. The shown label text is mapped
            // back to a channel constant.
            if (v instanceof TextView) {
                clearTextView();
                String payName = ((TextView) v).getText().toString();

                if (!TextUtils.isEmpty(payName)) {
                    if (payName.equals("支付宝")) {
                        BaseInfo.PayType = PayChannel_ZFB;
                    } else if (payName.equals("微信")) {
                        BaseInfo.PayType = PayChannel_WX;
                    } else if (payName.equals("花呗")) {
                        BaseInfo.PayType = PayChannel_HB;
                    }
                    ((TextView) v).setSelected(true);
                    // Reports code "13" each time a non-empty label is tapped.
                    LogReportUtils.getDefault().onReportInterval("13", addAdditional_parameters(mPayParams.getOrderID()));
                }
            }

        }
    }

    /**
     * Wraps the order id in a JSON-like string that org.json parses leniently. For example, "A123"
     * becomes {"order_id":"A123"} and "1001" becomes a numeric value. An id with commas or braces
     * fails to parse, and then null is returned.
     */
    public JSONObject addAdditional_parameters(String orderId) {
        String addition = "{order_id:" + orderId + "}";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(addition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void getOp() {
        // Clicks closer together than 300 ms are dropped, so one tap sends one switch request.
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e("多次点击，返回...................");
            return;
        }
        // The order is stored with the current channel before any network call.
        saveOrder();
        String op;
        String userName = "";
        if (SDK.getInstance().getUser() != null && !TextUtils.isEmpty(SDK.getInstance().getUser().getUsername())) {
            userName = SDK.getInstance().getUser().getUsername();
        }

        // WX maps to wx_switch and ZFB to ali_switch. Anything else, including HB or an unset
        // PayType, maps to hb_switch.
        if (PayChannel_WX.equals(BaseInfo.PayType)) {
            op = "wx_switch";
        } else if (PayChannel_ZFB.equals(BaseInfo.PayType)) {
            op = "ali_switch";
        } else {
            op = "hb_switch";
        }
        // The server answers with two codes: pay_do for launching in the installed app, and
        // pay_do_code for the QR route.
        HttpUtils.getInstance().postPayChange_URL().addDo(op).addParams("urN", userName).isShowprogressDia(mContext, true, "正在拉起支付").build().execute(new CallBackAdapter<PayDoPlatform>(PayDoPlatform.class) {
            @Override
            protected void onNext(PayDoPlatform t) {
                if (BaseInfo.PayType == PayChannel_ZFB || BaseInfo.PayType == PayChannel_HB) { //选择了ZFB
                    // If the app package for the channel is missing, isSm is set and the QR code
                    // is requested instead.
                    if (!CommonUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) { // 没有支付宝跳转二维码支付
                        isSm = true;
                        toPay(t.getInfo().getPay_do_code());
                    } else {
                        toPay(t.getInfo().getPay_do());
                    }

                } else if (BaseInfo.PayType == PayChannel_WX) {
                    if (!CommonUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {// 没有微信，跳转二维码支付
                        isSm = true;
                        toPay(t.getInfo().getPay_do_code());
                    } else {
                        toPay(t.getInfo().getPay_do());
                    }
                }
            }

            @Override
            protected void onErrorAfterToast(int ret, String msg, String requestId) {
                // If the switch request fails, it falls back to a web pay type: w_htm for WX and
                // w_ym for any other channel.
                toPay("WX".equals(BaseInfo.PayType) ? "w_htm" : "w_ym");
            }
        });
    }

    /**
     * Posts the pay request. The price is cast to int, so 6.99 is sent as "6". The user is
     * dereferenced for id and username, so a logged-in user is required.
     */
    private void toPay(final String op) {
        Log.e("SDK PAY : " + op);
        HttpUtils.getInstance().
                postPay_URL()
                .addParams("op", op)
                .addParams("oiM", "" + (int) mPayParams.getPrice())
                .addParams("uri", SDK.getInstance().getUser().getUserID())
                .addParams("oi", mPayParams.getOrderID())
                .addParams("server_id", mPayParams.getServerId())
                .addParams("urN", SDK.getInstance().getUser().getUsername())
                .isShowprogressDia(mContext, true).build().execute(new CallBackAdapter<PayParamsResult>(PayParamsResult.class) {
            @Override
            protected void onNext(PayParamsResult result) {
                if (TextUtils.isEmpty(op)) {
                    ToastUtils.toastShow(mContext, "获取支付类型失败，请重试");
                }
                // In QR mode the result only feeds the code image, whatever op was.
                if (isSm) {
                    smPay(result);
                } else {
                    // Web pay types open WebReActivity with request code 123. onActivityResult
                    // then queries the order once that activity returns.
                    if (op.equals(PayType_WEB_WX)
                            || op.equals(PayType_WEB_ZFB) || op.equals(PayType_WEB_HB)) {
                        Intent intent = new Intent(mContext, WebReActivity.class);
                        intent.putExtra("pay_url", result.getInfo().getMll());
                        intent.putExtra("now", result.getInfo().getNow() + "");
                        intent.putExtra("sU", result.getInfo().getsU());
                        startActivityForResult(intent, 123);
                    } else if (op.equals(PayType_WX_WFT)) {
                        // The WFT route hands the token and order number to the plugin's H5 pay.
                        // The money is the integer-truncated price.
                        RequestMsg msg = new RequestMsg();
                        msg.setMoney((int) mPayParams.getPrice());
                        msg.setTokenId(result.getInfo().getToken_id());
                        msg.setOutTradeNo(result.getInfo().getOi());
                        msg.setTradeType(MainApplication.PAY_WX_WAP);
                        PayPlugin.unifiedH5Pay(mContext, msg);
                    } else if (op.equals(PayType_WX_XZZF) || op.equals(PayType_WX_ZFT)) {
                        // these channels are not handled here
                    } else if (op.equals(PayType_ZFB_OFFICAL) || op.equals(PayType_HB_OFFICAL)) {
                        // For the official ZFB and HB types, mll carries the order string that
                        // MobileSecurePayer pays with.
                        String order = result.getInfo().getMll();
                        Log.e("order : " + order);
                        synchronized (object) {
                            MobileSecurePayer msp = new MobileSecurePayer();
                            msp.pay(order, mContext);
                        }


                    }
                    // 微信小程序
                    else if (op.equals(PAYTYPE_APP_XCX)) {
                        try {
                            // The class is looked up by name before the mini-program route is
                            // used. If it is absent, ClassNotFoundException is caught and printed,
                            // and nothing launches.
                            Class<?> localClass = Class.forName("com.commom.paywftlibrary.WftPayManager");
                            if (localClass != null && getActivity() != null) {
                                RequestParm requestParm = new RequestParm();
                                requestParm.setAppId(result.getInfo().getAppletAppId());
                                requestParm.setProgramId(result.getInfo().getAppletId());
                                requestParm.setTokenId(result.getInfo().getAppletTokenId());
                                WftPayManager wftPayManager = new WftPayManager(getActivity());
                                wftPayManager.payXcx(requestParm);

                            } else {
                                Log.i("未注入xcx");
                            }
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any op not matched above takes the same web page route as the web types.
                        Intent intent = new Intent(mContext, WebReActivity.class);
                        intent.putExtra("pay_url", result.getInfo().getMll());
                        intent.putExtra("now", result.getInfo().getNow() + "");
                        intent.putExtra("sU", result.getInfo().getsU());
                        startActivityForResult(intent, 123);
                    }
                }
            }

            @Override
            protected void onErrorAfterToast(int ret, String msg, String requestId) {
                // A failed pay request ends the payment through payFailDeal.
                payFailDeal(msg);
            }

        });
    }

    /**
     * Turns the pay URL into a QR image. An empty mll stops here with a toast. Otherwise the code
     * URL is URL_SM_PAY plus the URL-encoded mll, with trace and request ids appended.
     */
    private void smPay(PayParamsResult payParamsResult) {
        if (TextUtils.isEmpty(payParamsResult.getInfo().getMll())) {
            ToastUtils.toastShow(mContext, "网络异常，请重试");
            return;
        }

        String qcodeUrl = BaseService.URL_SM_PAY + URLEncoder.encode(payParamsResult.getInfo().getMll()); // 二维码

        qcodeUrl = BaseService.addTraceId(qcodeUrl);

        qcodeUrl = BaseService.addRequestId(qcodeUrl);
        ImageLoader imageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
        imageLoader.loadImage(qcodeUrl, fendatro_iv_saoma, true);

        // The scan hint text names the app that the chosen channel scans with.
        if (BaseInfo.PayType == PayChannel_ZFB || BaseInfo.PayType == PayChannel_HB) {
            fendatro_tv_saoma.setText("使用支付宝扫一扫，快速支付");
        } else {
            fendatro_tv_saoma.setText("使用微信扫一扫，快速支付");
        }
        // Hides the order details, channel buttons and pay button so only the QR area stays
        // visible.
        fendatro_ll_roleinfo.setVisibility(View.GONE);
        fendatro_ll_price.setVisibility(View.GONE);
        fendatro_tv_game_hint.setVisibility(View.GONE);
        fendatro_ll_pay_select_content.setVisibility(View.GONE);
        fendatro_ll_saoma.setVisibility(View.VISIBLE);
        fendatro_btn_go_to_pay.setVisibility(View.GONE);

        // Cleared before polling starts, so a final tick from an earlier poll cannot make the
        // first unpaid answer fail the payment.
        isPollEnd = false;
        //开启倒计时
        startPoll();
    }

    /**
     * 二维码扫码需轮询
     */
    private void startPoll() {
        // Queries about every 5 s for 120 s. While isPollEnd is false, unpaid answers are ignored
        // and the next tick retries. onFinish sets the flag first, so only that last query can
        // turn an unpaid or failed answer into a failure.
        countDownTimer = new CountDownTimer(120 * 1000, 5 * 1000) { // 2分钟内每5秒查询1次
            @Override
            public void onTick(long millisUntilFinished) {
                getOrderResult(false);
            }

            @Override
            public void onFinish() {
                isPollEnd = true;
                getOrderResult(false);
            }
        };
        countDownTimer.start();
    }

    /**
     * Shared failure path. It closes any loading dialog, shows msg, reports CODE_PAY_FAIL with msg
     * and closes the dialog.
     */
    private void payFailDeal(String msg) {
        LoadingDialog.cancelDialogForLoading();
        ToastUtils.toastShow(getActivity(), msg);
        SDK.getInstance().onResult(Code.CODE_PAY_FAIL, msg);
        dismiss();
    }

    /**
     * Serializes PayParams and adds paymentChannel before storing it under the order id. If the
     * reparse throws, the plain PayParams JSON is stored without the channel.
     */
    private void saveOrder() {
        String payParams = JsonUtils.toJson(mPayParams);
        try {
            JSONObject jsonObject = new JSONObject(payParams);
            jsonObject.put("paymentChannel", BaseInfo.PayType);
            payParams = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Order order = new Order();
        order.setOrderId(mPayParams.getOrderID());
        order.setPayParams(payParams);
        OrderDbUtils.getDefault().saveOrderInfo(getActivity(), order);

    }

    /**
     * Called through the EventBus registration in initView. The dialog closes for every event.
     * Only codes 10 and 11 go on to a result query with the loading dialog.
     */
    public void onEventMainThread(PayResultEvent event) {
        Log.i("onEventMainThread - PayResultEvent=" + event.getPayCode());
        dismiss();
        switch (event.getPayCode()) {
            case 10:
            case 11:
                getOrderResult(true);
                break;
        }
    }

    /**
     * Queries "Payquery" for the order and app id. A success value of "1" reports the payment,
     * deletes the stored order, reports CODE_PAY_SUCCESS and closes. A value of "0", or a request
     * error, fails the payment only outside QR mode or after the poll has ended. Any other value
     * does nothing.
     */
    private void getOrderResult(boolean isShowDialog) {
        if (isShowDialog) {
            LoadingDialog.showDialogForLoading(mContext, "支付结果查询中", true);
        }
        String payParams = JsonUtils.toJson(mPayParams);
        try {
            JSONObject jsonObject = new JSONObject(payParams);
            jsonObject.put("paymentChannel", BaseInfo.PayType);
            payParams = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied to finals because the callback runs later, after these fields may have changed.
        final String finalPayParams = payParams;
        final String orderId = mPayParams.getOrderID();
        HttpUtils.getInstance().postPay_URL().addParams("op", "Payquery").

                addParams("oi", mPayParams.getOrderID()).addParams("gmi", BaseInfo.gAppId).build().execute(new Callback<WebPayPayquery>(WebPayPayquery.class) {
            @Override
            protected void onNext(WebPayPayquery t) {
                LoadingDialog.cancelDialogForLoading();
                if (t.getInfo() != null) {
                    if (t.getInfo().getSuccess().equals("1")) { //支付成功
                        ToastUtils.toastShow(mContext, "支付成功");
                        LogReportUtils.getDefault().onPayReport(mPayParams, BaseInfo.gChannelId, true);
                        ConnectSDK.getInstance().getQueryWorker().delDbPayOrderInfo(mPayParams);
                        SDK.getInstance().onResult(Code.CODE_PAY_SUCCESS, "支付成功");
                        dismiss();
                    } else if (t.getInfo().getSuccess().equals("0")) {
                        if (isPollEnd || !isSm) {
                            // Before failing, the payload is handed to QueryWorker under
                            // orderId.hashCode() with REPORT_INTERVAL, so the order can be checked
                            // again later.
                            ConnectSDK.getInstance().getQueryWorker().checkOrderResult(orderId.hashCode(), finalPayParams, QueryWorker.REPORT_INTERVAL);
                            payFailDeal("支付失败");
                        }
                    }
                }
            }

            @Override
            protected void onError(int ret, String msg, String requestId) {
                if (isPollEnd || !isSm) {
                    ConnectSDK.getInstance().getQueryWorker().checkOrderResult(orderId.hashCode(), finalPayParams, QueryWorker.REPORT_INTERVAL);
                    payFailDeal("支付失败");
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Stops the QR poll so no further query fires after the dialog closes.
        super.dismiss();
        Constants.TWPAYDIALOGSHOWING = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs however the view goes away, so the EventBus registration and the poll timer are
        // released even without dismiss.
        EventBus.getDefault().unregister(this);
        Constants.TWPAYDIALOGSHOWING = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult");
        // Any return to this fragment from an activity triggers a query with the loading dialog.
        // In this code only WebReActivity is started for a result, with code 123.
        getOrderResult(true);

    }


    /**
     * Entry point after an order is placed. It posts "pay" with the username and channel id, so a
     * logged-in user is required. Its result picks which payment UI handles mPayParams, and the
     * discount comes from t.
     */
    public static void pay(final Activity activity, final PayParams mPayParams, final PayOrderResult t){
        HttpUtils.getInstance()
                .postLOGIN_URL()
                .addDo("pay")
                .addParams("uname", SDK.getInstance().getUser().getUsername())
                .addParams("platform", BaseInfo.gChannelId)
                .isShowprogressDia(activity, true, "下单成功，正在启动支付").build().execute(new CallBackAdapter<PayTypeResult>(PayTypeResult.class) {
            @Override
            protected void onNext(PayTypeResult result) {
                if(result.getInfo() != null) {

                    Log.i("PayType result: " + result.getInfo().getPlatform());
                    // This dialog or PayDialog is shown when the build is official or the platform
                    // is "1". The FENDATRO_ZFB_PAYDIALOG metadata chooses between them. In every
                    // other case payment goes to the plugin.
                    if (ConnectSDK.getInstance().isOffical() || result.getInfo().getPlatform().equals("1")) {
                        // The FENDATRO_ZFB_PAYDIALOG metadata flag picks this dialog when true and
                        // PayDialog otherwise.
                        if(CommonUtils.getBooleanFromMateData(activity, "FENDATRO_ZFB_PAYDIALOG")) {
                            PayDialogZFB.payDiaShow(activity, result.getInfo().getPlatform(), mPayParams, t.getInfo().getDiscount());
                        }else {
                            PayDialog.payDiaShow(activity,result.getInfo().getPlatform(),mPayParams,t.getInfo().getDiscount());
                        }
                    } else if(!ConnectSDK.getInstance().isOffical()) {
                        com.fendatro.plugin.PayPlugin.getInstance().pay(mPayParams);
                    }else{
                        com.fendatro.plugin.PayPlugin.getInstance().pay(mPayParams);
                    }
                }
            }

            @Override
            public void onErrorData(int ret, String msg, String url, String mParameters) {
                // On a data error only an error report is sent. No dialog opens and no
                // SDK.onResult call is made here.
                LogReportUtils.getDefault().doPayErrorReport(msg, url, mParameters);
            }
        });
    }

}
