/*
 * Shows a native payment dialog for one order and drives it from channel choice to a final result.
 * The static pay method asks the server which platform to use and opens this dialog through
 * payDiaShow, which passes the order and an optional discount in the fragment arguments. A tap on
 * a channel button sets the shared BaseInfo.PayType; getOp then asks the server for an op code,
 * and toPay fetches pay parameters and hands off to a web page, a pay plugin, app pay, a mini
 * program, or an on-screen QR code. QR payments are polled by a timer, and every path ends in
 * getOrderResult reporting success, failure or cancel through SDK.onResult.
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生支付弹框
 */
public class PayDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Channel keys stored in BaseInfo.PayType when a button is tapped; saveOrder and
     * getOrderResult write them as paymentChannel, and getOp uses them to choose the switch
     * request.
     */
    private final String PayChannel_ZFB = "ZFB"; //支付宝
    private final String PayChannel_WX = "WX"; //微信
    private final String PayChannel_HB = "HB"; //花呗

    /**
     * Op codes the server may return from the switch request; toPay branches on them to pick a
     * payment route.
     */
    private final String PayType_WX_XZZF = "iPayNowWxApp";  //iPayNow微信
    private final String PayType_WX_WFT = "wftWxApp";//wft微信

    private final String PayType_WX_ZFT = "ZftWxApp";  //Zft微信


    private final String PayType_ZFB_XZZF = "iPayNowAliApp"; //iPayNow支付宝
    private final String PayType_ZFB_OFFICAL = "AliAppOfficial"; //官方支付宝

    /**
     * H5 ops also serve as fallbacks when the switch request fails, and toPay opens them in
     * WebReActivity.
     */
    private final String PayType_WEB_WX = "w_htm"; //微信H5
    private final String PayType_WEB_ZFB = "w_ym";//支付宝H5

    //小程序
    private final String PAYTYPE_APP_XCX = "w_xcx";

    private final String PayType_HB_OFFICAL = "hb_app";//花呗官方
    private final String PayType_WEB_HB = "hb_h5";//花呗H5

    private ImageView fendatro_iv_close_dia;
    private LinearLayout fendatro_ll_roleinfo, fendatro_ll_price, fendatro_ll_pay_select, fendatro_ll_pay_select_content;
    private TextView fendatro_tv_game_hint, fendatro_tv_service_name, fendatro_tv_game_name, fendatro_tv_price, fendatro_tv_price_discount;

    private LinearLayout fendatro_ll_saoma, fendatro_ll_notify;
    private TextView fendatro_tv_notify_paomadeng, fendatro_tv_saoma;
    private ImageView fendatro_iv_pay_notify, fendatro_iv_saoma;
    private AnimationDrawable mFrameAnim;

    /**
     * Argument keys shared by payDiaShow, which writes the bundle, and initView, which reads it.
     */
    private final static String PAYORDERRESULT = "payorderresult";
    private final static String PAYPARAMS = "payparams";

    private PayParams mPayParams;
    /**
     * Set once the channel's app is missing; from then on toPay shows a QR code for any op, and
     * getOrderResult holds back failure until polling ends.
     */
    private boolean isSm;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_pay";
    }

    @Override
    public void initView(View rootView) {
        Bundle bundle = getArguments();
        // Without serialized PayParams there is no order to pay, so the dialog closes before any
        // view or listener is set up.
        if (bundle == null || bundle.getSerializable(PAYPARAMS) == null) {
            dismissAllowingStateLoss();
            return;
        }
        mPayParams = (PayParams) bundle.getSerializable(PAYPARAMS);
        Constants.ISPAYCALLBACK = false;
        // Back-key release counts as a user cancel: it reports CODE_PAY_CANCEL and closes. The
        // menu key is consumed, and other keys fall through to default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.i("onkeydown");
                    SDK.getInstance().onResult(Code.CODE_PAY_CANCEL, "pay cancel");
                    dismiss();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_MENU;
            }
        });
        // Registers for PayResultEvent delivery to onEventMainThread; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        getDialog().setCanceledOnTouchOutside(false);
        fendatro_ll_notify = (LinearLayout) rootView.findViewById(RUtils.addRInfo("id", "fendatro_ll_notify"));
        fendatro_ll_notify.setVisibility(View.INVISIBLE);
        fendatro_tv_notify_paomadeng = (TextView) rootView.findViewById(RUtils.addRInfo("id", "fendatro_tv_notify"));
        fendatro_ll_saoma = (LinearLayout) rootView.findViewById(RUtils.addRInfo("id", "fendatro_ll_saoma"));
        fendatro_ll_pay_select = (LinearLayout) rootView.findViewById(RUtils.addRInfo("id", "fendatro_ll_pay_select"));
        fendatro_ll_pay_select_content = (LinearLayout) rootView.findViewById(RUtils.addRInfo("id", "fendatro_ll_pay_select_content"));
        fendatro_tv_saoma = (TextView) rootView.findViewById(RUtils.addRInfo("id", "fendatro_tv_saoma"));
        fendatro_iv_pay_notify = (ImageView) rootView.findViewById(RUtils.addRInfo("id", "fendatro_iv_pay_notify"));
        fendatro_iv_saoma = (ImageView) rootView.findViewById(RUtils.addRInfo("id", "fendatro_iv_saoma"));
        // The frame animation is attached now but only started once the pmd request returns in
        // setNotifyPaomadeng.
        AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(RUtils.addRInfo("drawable", "fendatro_pay_notify_anim"));
        mFrameAnim = drawable;
        fendatro_iv_pay_notify.setImageDrawable(drawable);
        // The pmd request is made only when a user with a non-empty name and session id is
        // present.
        if (null != SDK.getInstance().getUser() && !TextUtils.isEmpty(SDK.getInstance().getUser().getUsername()) && !TextUtils.isEmpty(SDK.getInstance().getUser().getSessionid())) {
            setNotifyPaomadeng();
        }
        fendatro_iv_close_dia = (ImageView) rootView.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_ll_roleinfo = (LinearLayout) rootView.findViewById(RUtils.addRInfo("id", "fendatro_ll_roleinfo"));
        fendatro_ll_price = (LinearLayout) rootView.findViewById(RUtils.addRInfo("id", "fendatro_ll_price"));
        fendatro_tv_service_name = (TextView) rootView.findViewById(RUtils.addRInfo("id", "fendatro_tv_service_name"));
        fendatro_tv_service_name.setOnClickListener(this);
        fendatro_tv_game_name = (TextView) rootView.findViewById(RUtils.addRInfo("id", "fendatro_tv_game_name"));
        fendatro_tv_price = (TextView) rootView.findViewById(RUtils.addRInfo("id", "fendatro_tv_price"));
        fendatro_tv_game_hint = (TextView) rootView.findViewById(RUtils.addRInfo("id", "fendatro_tv_game_hint"));
        fendatro_tv_price_discount = (TextView) rootView.findViewById(RUtils.addRInfo("id", "fendatro_tv_price_discount"));
        // initButton must run after the select container has been found, since it adds its buttons
        // there.
        initButton();

        fendatro_tv_price.setText("金额：" + mPayParams.getPrice() + "元");
        fendatro_tv_service_name.setText("【" + mPayParams.getServerName() + "】- ");
        fendatro_tv_game_hint.setText(mPayParams.getProductDesc());
        fendatro_tv_game_name.setText(mPayParams.getRoleName());

        // The order report is sent only for channels 1 and 68, and only when FENDATRO_JRTT_APPIID
        // meta-data is nonzero.
        if ((BaseInfo.gChannelId.equals("1") || BaseInfo.gChannelId.equals("68")) && CommonUtils.getIntFromMateData(getActivity(), "FENDATRO_JRTT_APPIID") != 0) {
            LogReportUtils.getDefault().getOrderReport(mPayParams);
        }

        // With has_discount equal to 1, the label is shown and the price text is replaced by the
        // after-discount amount alone, without the prefix set above; any other value, or no bean,
        // hides the label.
        if (fendatro_tv_price_discount != null) {
            PayOrderResult.DiscountBean discountBean = (PayOrderResult.DiscountBean) getArguments().get(PAYORDERRESULT);
            if (discountBean != null && discountBean.getHas_discount() == 1) {
                fendatro_tv_price_discount.setVisibility(View.VISIBLE);
                fendatro_tv_price_discount.setText(discountBean.getDiscount_label());
                fendatro_tv_price.setText(discountBean.getAfter_discount_money());
            } else {
                fendatro_tv_price_discount.setVisibility(View.GONE);
            }
        }

        // Report code 12 is sent when the dialog opens and code 13 on each click, both with the
        // order id built by addAdditional_parameters.
        LogReportUtils.getDefault().onReportRightNow("12",addAdditional_parameters(mPayParams.getOrderID()));

    }

    /**
     * Adds one button for each entry in the order's data_options. onClick later maps the button
     * text back to a channel, so the text is the only link between button and channel.
     */
    private void initButton() {
        List<String> payTypes = mPayParams.getData_options();
        for (int i = 0; i < payTypes.size(); i++) {
            String type = payTypes.get(i);
            TextView textView = new TextView(mContext);
            textView.setOnClickListener(this);
            textView.setGravity(Gravity.CENTER);
            int color = mContext.getResources().getColor(RUtils.addRInfo("color", "fendatro_white"));
            textView.setTextColor(color);
            // ymStr gives the Alipay label, htmStr the WeChat label, and any other value the HB
            // label.
            if (type.equals("ymStr"))
                textView.setText("支付宝");
            else if (type.equals("htmStr"))
                textView.setText("微信");
            else
                textView.setText("花呗");
            LinearLayout.LayoutParams lp;
            // Width follows the option count: three buttons are 60dp wide with 5dp side margins,
            // two are 80dp with 15dp margins, and any other count gives 100dp with no margins. The
            // height is 36dp in every case.
            if (payTypes.size() == 3) {
                lp = new LinearLayout.LayoutParams(RUtils.dip2px(mContext, 60),
                        RUtils.dip2px(mContext, 36));
                lp.setMargins(RUtils.dip2px(mContext, 5),
                        RUtils.dip2px(mContext, 5), RUtils.dip2px(mContext, 5),
                        RUtils.dip2px(mContext, 0));
            } else if (payTypes.size() == 2) {
                lp = new LinearLayout.LayoutParams(RUtils.dip2px(mContext, 80),
                        RUtils.dip2px(mContext, 36));
                lp.setMargins(RUtils.dip2px(mContext, 15),
                        RUtils.dip2px(mContext, 5), RUtils.dip2px(mContext, 15),
                        RUtils.dip2px(mContext, 0));
            } else {
                lp = new LinearLayout.LayoutParams(RUtils.dip2px(mContext, 100),
                        RUtils.dip2px(mContext, 36));
            }
            textView.setLayoutParams(lp);
            textView.setBackgroundResource(RUtils.addRInfo("drawable", "fendatro_shape_blue_all_round"));
            fendatro_ll_pay_select_content.addView(textView);
        }
    }

    /**
     * Builds a new dialog with the order, discount and platform in its arguments and adds it under
     * the tag payDialog. commitAllowingStateLoss lets the commit go through even after the
     * activity has saved its state.
     */
    public static final PayDialog payDiaShow(Activity activity, String platform, PayParams payParams, PayOrderResult.DiscountBean t) {
        PayDialog payDialog = new PayDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAYPARAMS, payParams);
        bundle.putSerializable(PAYORDERRESULT, t);
        bundle.putString("PLATFORM", platform);
        payDialog.setArguments(bundle);

        if (!payDialog.isAdded() && !payDialog.isVisible() && !payDialog.isRemoving()) {
            activity.getFragmentManager().beginTransaction().add(payDialog, "payDialog").commitAllowingStateLoss();
        } else {
            activity.getFragmentManager().beginTransaction().show(payDialog).commitAllowingStateLoss();
        }

        return payDialog;
    }

    /**
     * Requests pmd and shows the returned title in the notify row. An error keeps the row
     * invisible, and an empty title hides the text while the row stays invisible from initView.
     */
    private void setNotifyPaomadeng() {
        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("pmd")
                .build()
                .execute(new CallBackAdapter<PmdResult>(PmdResult.class) {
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

    /**
     * Handles both the close icon and every clickable TextView, including the channel buttons and
     * the service-name label.
     */
    @Override
    public void onClick(View v) {
        Constants.TWPAYDIALOGSHOWING = true;
        if (v == fendatro_iv_close_dia) {
            dismiss();
            SDK.getInstance().onResult(Code.CODE_PAY_CANCEL, "支付取消");
            return;
        }
        // Only the three channel labels change BaseInfo.PayType. Any other text, such as the
        // service-name label, leaves the previous channel in place and still continues to getOp.
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            String payName = textView.getText().toString();
            if (!TextUtils.isEmpty(payName)) {
                if (payName.equals("支付宝")) {
                    BaseInfo.PayType = PayChannel_ZFB;
                } else if (payName.equals("微信")) {
                    BaseInfo.PayType = PayChannel_WX;
                } else if (payName.equals("花呗")) {
                    BaseInfo.PayType = PayChannel_HB;
                }
            }
        }
        LogReportUtils.getDefault().onReportRightNow("13",addAdditional_parameters(mPayParams.getOrderID()));
        getOp();
    }


    /**
     * Builds the report payload with org.json's lenient parser, which accepts the unquoted key and
     * value. For order id abc123 the text {order_id:abc123} becomes an object with key order_id.
     * If parsing fails, null is returned.
     */
    public JSONObject addAdditional_parameters(String orderId) {
        String text = "{order_id:" + orderId + "}";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }


    /**
     * Taps closer together than 300 ms are ignored. Otherwise the order is saved locally before
     * any network call, so QueryWorker can still find it if the flow is interrupted.
     */
    private void getOp() {
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e("多次点击，返回...................");
            return;
        }
        saveOrder();
        String urN = "";
        if (null != SDK.getInstance().getUser() && !TextUtils.isEmpty(SDK.getInstance().getUser().getUsername())) {
            urN = SDK.getInstance().getUser().getUsername();
        }
        // WX maps to wx_switch, ZFB to ali_switch, and any other value, HB included, to hb_switch.
        // The urN parameter is empty when no user name is known.
        HttpUtils.getInstance()
                .postPayChange_URL()
                .addDo(PayChannel_WX.equals(BaseInfo.PayType) ? "wx_switch" : PayChannel_ZFB.equals(BaseInfo.PayType) ? "ali_switch" : "hb_switch")
                .addParams("urN", urN)
                .isShowprogressDia(mContext, true, "正在拉起支付")
                .build()
                .execute(new CallBackAdapter<PayDoPlatform>(PayDoPlatform.class) {
                    @Override
                    protected void onNext(PayDoPlatform t) {
                        // Both ZFB and HB depend on the com.eg.android.AlipayGphone package.
                        // Without it, the QR op pay_do_code is used and isSm is set, so toPay
                        // draws a QR code.
                        if (BaseInfo.PayType == PayChannel_ZFB || BaseInfo.PayType == PayChannel_HB) {
                            if (!CommonUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
                                isSm = true;
                                toPay(t.getInfo().getPay_do_code());
                            } else {
                                toPay(t.getInfo().getPay_do());
                            }
                        } else if (BaseInfo.PayType == PayChannel_WX) {
                            // WX works the same way, checking for the com.tencent.mm package.
                            if (!CommonUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
                                isSm = true;
                                toPay(t.getInfo().getPay_do_code());
                            } else {
                                toPay(t.getInfo().getPay_do());
                            }
                        }
                    }

                    @Override
                    protected void onErrorAfterToast(int ret, String msg, String requestId) {
                        // When the switch request fails, WX falls back to the WeChat H5 op and
                        // every other channel, including HB or none yet, falls back to the Alipay
                        // H5 op.
                        toPay(PayChannel_WX.equals(BaseInfo.PayType) ? PayType_WEB_WX : PayType_WEB_ZFB);
                    }
                });
    }

    /**
     * Sends the op with the order data. The amount is sent as the price cast to int, so any
     * fraction is dropped; a price of 6.9 would be sent as 6.
     */
    private void toPay(final String op) {
        Log.e("SDK PAY : " + op);
        HttpUtils.getInstance()
                .postPay_URL()
                .addParams("op", op)
                .addParams("oiM", "" + (int) mPayParams.getPrice())
                .addParams("uri", SDK.getInstance().getUser().getUserID())
                .addParams("oi", mPayParams.getOrderID())
                .addParams("server_id", mPayParams.getServerId())
                .addParams("urN", SDK.getInstance().getUser().getUsername())
                .isShowprogressDia(mContext, true)
                .build()
                .execute(new CallBackAdapter<PayParamsResult>(PayParamsResult.class) {
                    @Override
                    protected void onNext(PayParamsResult payParamsResult) {
                        // The op is checked only after the request has succeeded, so an empty op
                        // makes a network round trip before the retry toast.
                        if (TextUtils.isEmpty(op)) {
                            ToastUtils.toastShow(PayDialog.this.mContext, "获取支付类型失败，请重试");
                            return;
                        }
                        // The QR path is checked before the op, so with isSm set every op's result
                        // is shown as a QR code.
                        if (isSm) {
                            smPay(payParamsResult);
                        } else if (op.equals(PayType_WEB_WX) || op.equals(PayType_WEB_ZFB) || op.equals(PayType_WEB_HB)) {
                            Intent intent = new Intent(PayDialog.this.mContext, WebReActivity.class);
                            intent.putExtra("pay_url", payParamsResult.getInfo().getMll());
                            intent.putExtra("now", "" + payParamsResult.getInfo().getNow());
                            intent.putExtra("sU", payParamsResult.getInfo().getsU());
                            // Request code 123 is not checked on return; onActivityResult queries
                            // the order for any result.
                            startActivityForResult(intent, 123);
                        } else if (op.equals(PayType_WX_WFT)) {
                            RequestMsg msg = new RequestMsg();
                            msg.setMoney((int) mPayParams.getPrice());// 金额
                            msg.setTokenId(payParamsResult.getInfo().getToken_id());
                            msg.setOutTradeNo(payParamsResult.getInfo().getOi());// 订单号
                            msg.setTradeType(MainApplication.PAY_WX_WAP);
                            PayPlugin.unifiedH5Pay(PayDialog.this.mContext, msg);
                        } else if (op.equals(PayType_WX_XZZF) || op.equals(PayType_WX_ZFT)) {
                            // 这两种方式此处无操作
                        } else if (op.equals(PayType_ZFB_OFFICAL) || op.equals(PayType_HB_OFFICAL)) {
                            final String order = payParamsResult.getInfo().getMll();
                            Log.e("order : " + order);
                            // Holds this dialog's own lock object while starting app pay, so two
                            // calls on the same dialog cannot run at the same time.
                            synchronized (object) {
                                MobileSecurePayer msp = new MobileSecurePayer();
                                msp.pay(order, PayDialog.this.mContext);
                            }
                        } else if (op.equals(PAYTYPE_APP_XCX)) {
                            Class localClass;
                            try {
                                // Class.forName throws ClassNotFoundException when the
                                // mini-program library is absent from the build; that case is
                                // caught and logged, and no payment starts.
                                localClass = Class
                                        .forName("com.commom.paywftlibrary.WftPayManager");
                                if (localClass != null && getActivity() != null) {
                                    RequestParm requestParm = new RequestParm();
                                    requestParm.setAppId(payParamsResult.getInfo().getAppletAppId());
                                    requestParm.setProgramId(payParamsResult.getInfo().getAppletId());
                                    requestParm.setTokenId(payParamsResult.getInfo().getAppletTokenId());
                                    WftPayManager wftPayManager = new WftPayManager(getActivity());
                                    wftPayManager.payXcx(requestParm);
                                } else {
                                    Log.i("未注入xcx");
                                }
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent(PayDialog.this.mContext, WebReActivity.class);
                            intent.putExtra("pay_url", payParamsResult.getInfo().getMll());
                            intent.putExtra("now", "" + payParamsResult.getInfo().getNow());
                            intent.putExtra("sU", payParamsResult.getInfo().getsU());
                            startActivityForResult(intent, 123);
                        }
                    }

                    @Override
                    protected void onErrorAfterToast(int ret, String msg, String requestId) {
                        // A failed pay-parameter request ends the flow: the loading dialog closes,
                        // CODE_PAY_FAIL is reported and the dialog closes.
                        payFailDeal(msg);
                    }
                });
    }

    /**
     * Turns the dialog into a QR-code view. mll is URL-encoded into the image address, and the
     * trace id and request id are added. An empty mll shows a toast and stops before any polling
     * starts.
     */
    private void smPay(PayParamsResult payParamsResult) {
        if (TextUtils.isEmpty(payParamsResult.getInfo().getMll())) {
            ToastUtils.toastShow(mContext, "网络异常，请重试");
            return;
        }

        String url;
        url = BaseService.URL_SM_PAY + URLEncoder.encode(payParamsResult.getInfo().getMll());
        url = BaseService.addRequestId(BaseService.addTraceId(url));

        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(url, fendatro_iv_saoma, true);
        // The hint names the app that must scan the code: Alipay for ZFB and HB, WeChat for
        // everything else.
        if (BaseInfo.PayType == PayChannel_ZFB || BaseInfo.PayType == PayChannel_HB)
            fendatro_tv_saoma.setText("使用支付宝扫一扫，快速支付");
        else
            fendatro_tv_saoma.setText("使用微信扫一扫，快速支付");
        fendatro_ll_roleinfo.setVisibility(View.GONE);
        fendatro_ll_price.setVisibility(View.GONE);
        fendatro_tv_game_hint.setVisibility(View.GONE);

        fendatro_ll_pay_select.setVisibility(View.GONE);
        fendatro_ll_pay_select_content.setVisibility(View.GONE);

        fendatro_ll_saoma.setVisibility(View.VISIBLE);

        // isPollEnd is cleared before the timer starts, so a pending order is not treated as
        // failed while polling runs.
        isPollEnd = false;
        startPoll();
    }

    /**
     * Holds the poll timer; it is non-null only while polling, and dismiss and onDestroyView
     * cancel it and set it back to null.
     */
    CountDownTimer countDownTimer;

    private void startPoll() {
        // Runs for 120 s and ticks every 5 s, querying on each tick, about 24 times. onFinish sets
        // isPollEnd before its final query, so a last unpaid answer counts as a failure.
        countDownTimer = new CountDownTimer(2 * 60 * 1000, 5 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getOrderResult(false);
            }

            @Override
            public void onFinish() {
                isPollEnd = true;
                getOrderResult(false);
            }
        }.start();
    }

    /**
     * Lock used by the app-pay branch of toPay; each dialog instance has its own.
     */
    Object object = new Object();

    /**
     * Closes the loading dialog, shows msg, reports CODE_PAY_FAIL to the SDK and dismisses, in
     * that order.
     */
    private void payFailDeal(String msg) {
        LoadingDialog.cancelDialogForLoading();
        ToastUtils.toastShow(getActivity(), msg);
        SDK.getInstance().onResult(Code.CODE_PAY_FAIL, msg);
        dismiss();
    }

    /**
     * Stores the order as JSON with paymentChannel added, keyed by order id. If the JSON cannot be
     * parsed, the plain serialized PayParams is stored without the channel.
     */
    private void saveOrder() {
        String payParams = JsonUtils.toJson(mPayParams);
        try {
            JSONObject jsonObject = new JSONObject(payParams);
            jsonObject.put("paymentChannel",BaseInfo.PayType);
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
     * The dialog is closed for every event. Only codes 10, 11 and 33 go on to a result query with
     * the loading dialog shown.
     */
    public void onEventMainThread(PayResultEvent event) {
        Log.i("onEventMainThread - PayResultEvent=" + event.getPayCode());
        dismiss();
        switch (event.getPayCode()) {
            case 10:
            case 11:
            case 33:
                getOrderResult(true);
                break;
            default:
                break;
        }
    }

    /**
     * Set only by the timer's onFinish and cleared in smPay; getOrderResult reads it to decide
     * whether a pending or failed query ends the flow.
     */
    private boolean isPollEnd;

    /**
     * Queries the order state with op Payquery. A success value of 1 reports success and deletes
     * the stored order. A value of 0 or a request error ends in failure only outside polling or
     * after polling ends; any other value only closes the loading dialog.
     */
    private void getOrderResult(boolean isShowDialog) {
        if (isShowDialog)
            LoadingDialog.showDialogForLoading(mContext, "支付结果查询中", true);
        String payParams = JsonUtils.toJson(mPayParams);
        try {
            JSONObject jsonObject = new JSONObject(payParams);
            jsonObject.put("paymentChannel",BaseInfo.PayType);
            payParams = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload and order id are captured now so the callbacks pass QueryWorker the same
        // data that was built for this query.
        final String msgPayParams = payParams;
        final String orderId = mPayParams.getOrderID();
        HttpUtils.getInstance()
                .postPay_URL()
                .addParams("op", "Payquery")
                .addParams("oi", mPayParams.getOrderID())
                .addParams("gmi", BaseInfo.gAppId)
                .build()
                .execute(new Callback<WebPayPayquery>(WebPayPayquery.class) {
                    @Override
                    protected void onNext(WebPayPayquery t) {
                        LoadingDialog.cancelDialogForLoading();
                        if (t.getInfo() != null) {
                            if (t.getInfo().getSuccess().equals("1")) {
                                ToastUtils.toastShow(PayDialog.this.mContext, "支付成功");
                                LogReportUtils.getDefault().onPayReport(mPayParams, BaseInfo.gChannelId, true);
                                ConnectSDK.getInstance().getQueryWorker().delDbPayOrderInfo(mPayParams);
                                SDK.getInstance().onResult(Code.CODE_PAY_SUCCESS, "支付成功");
                                dismiss();
                            } else if (t.getInfo().getSuccess().equals("0")) {
                                if (isPollEnd || !isSm) {
                                    // The stored order is handed to QueryWorker for later checks,
                                    // keyed by the hash of its order id, before the failure is
                                    // reported.
                                    ConnectSDK.getInstance().getQueryWorker().checkOrderResult(orderId.hashCode(), msgPayParams, QueryWorker.REPORT_INTERVAL);
                                    payFailDeal("支付失败");
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(int ret, String msg, String requestId) {
                        if (isPollEnd || !isSm) {
                            ConnectSDK.getInstance().getQueryWorker().checkOrderResult(orderId.hashCode(), msgPayParams, QueryWorker.REPORT_INTERVAL);
                            payFailDeal("支付失败");
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        // Clears the showing flag that onClick sets and stops polling, so no query runs after the
        // dialog is gone.
        super.dismiss();
        Constants.TWPAYDIALOGSHOWING = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus and repeats the cleanup from dismiss. The null checks let both
        // paths run in either order.
        super.onDestroyView();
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
        getOrderResult(true);
    }

    /**
     * Entry point: asks the server which platform to use for this user and channel. The order's
     * discount is passed on only when the native dialog is shown.
     */
    public static void pay(final Activity activity, final PayParams mPayParams, final PayOrderResult t) {
        HttpUtils.getInstance()
                .postLOGIN_URL()
                .addDo("pay")
                .addParams("uname", SDK.getInstance().getUser().getUsername())
                .addParams("platform", BaseInfo.gChannelId)
                .isShowprogressDia(activity, true, "下单成功，正在启动支付")
                .build()
                .execute(new CallBackAdapter<PayTypeResult>(PayTypeResult.class) {
                    @Override
                    protected void onNext(PayTypeResult result) {
                        if (result.getInfo() != null) {
                            Log.i("PayType result: " + result.getInfo().getPlatform());
                            // The native dialog is shown for an official build or platform "1".
                            // FENDATRO_ZFB_PAYDIALOG meta-data selects the PayDialogZFB layout
                            // instead.
                            if (ConnectSDK.getInstance().isOffical() || result.getInfo().getPlatform().equals("1")) {
                                if (CommonUtils.getBooleanFromMateData(activity, "FENDATRO_ZFB_PAYDIALOG"))
                                    PayDialogZFB.payDiaShow(activity, result.getInfo().getPlatform(), mPayParams, t.getInfo().getDiscount());
                                else
                                    PayDialog.payDiaShow(activity, result.getInfo().getPlatform(), mPayParams, t.getInfo().getDiscount());
                            } else if (!ConnectSDK.getInstance().isOffical()) {
                                // Otherwise the plugin handles payment, and channel 5022 also
                                // sends an order report.
                                com.fendatro.plugin.PayPlugin.getInstance().pay(mPayParams);
                                if ("5022".equals(BaseInfo.gChannelId)) {
                                    LogReportUtils.getDefault().getOrderReport(mPayParams);
                                }
                            } else {
                                com.fendatro.plugin.PayPlugin.getInstance().pay(mPayParams);
                            }
                        }
                    }

                    @Override
                    public void onErrorData(int ret, String msg, String url, String mParameters) {
                        LogReportUtils.getDefault().doPayErrorReport(msg, url, mParameters);
                    }
                });
    }
}
