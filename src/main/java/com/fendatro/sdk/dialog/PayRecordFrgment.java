/*
 * Shows the user's recharge records in a dialog list. initView wires the views and builds the row
 * adapter, then loads with an empty date. The load sends "get_yb_list" with the session id,
 * username and date, and the response fills the date header, the running total and the rows. The
 * filter icon opens SelectPayRecordDialog. Each EventDoubleInt received while the dialog is
 * attached reloads the list for that year and month. Bus registration runs from onAttach to
 * onDestroy.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatro.SDK;
import com.fendatro.demo.eventbus.EventDoubleInt;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.PayRecordResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;

/**
 * 充值记录 dialog
 */

public class PayRecordFrgment extends BaseDialogFragment {

    private Activity mActivity;
    private TextView fendatro_pay_record_date;//充值时间
    private RelativeLayout fendatro_rl_payrecord;//标题
    private TextView fendatro_tv_top_title;
    private TextView fendatro_pay_record_money;//累计充值
    private ImageView fendatro_img_select;//筛选
    private ImageView fendatro_iv_close_dia;
    private ListView fendatro_lv_pay_record;

    /**
     * 充值记录通用的Adapter
     */
    protected CommonAdapter commonAdapter;

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        // Registered from attach until onDestroy, so year/month events reach onEvent for as long
        // as the dialog exists.
        EventBus.getDefault().register(this);
        super.onAttach(activity);
    }

    private void initData(String date) {
        HttpUtils.getInstance().postBASE_URL()
                .addDo("get_yb_list")
                .addParams("phpsessid", SDK.getInstance().getUser().getSessionid())
                .addParams("uname", SDK.getInstance().getUser().getUsername())
                .addParams("date", TextUtils.isEmpty(date) ? "" : date)
                .isShowprogressDia(mContext, true, "正在查询...")
                .build()

                .execute(new CallBackAdapter<PayRecordResult>(PayRecordResult.class) {
                    @Override
                    protected void onNext(PayRecordResult payRecordResult) {
                        Log.i("date : " + payRecordResult.getDate());
                        Log.i("money : " + payRecordResult.getAllM());
                        // The header date and total change only when the response carries a date;
                        // otherwise they keep their previous text, while the list below is still
                        // replaced.
                        if (!TextUtils.isEmpty(payRecordResult.getDate())) {
                            fendatro_pay_record_date.setText(payRecordResult.getDate());
                            fendatro_pay_record_money.setText("累计充值￥" + payRecordResult.getAllM());
                        }
                        commonAdapter.setDatas(payRecordResult.getData());
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view) {
        fendatro_pay_record_date = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_pay_record_date"));
        fendatro_rl_payrecord = (RelativeLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_rl_payrecord"));
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        // For channel ids other than "1" and "68", setBackgroundResource(0) clears the title's
        // drawable and a plain colour is set. The null check covers layouts without this title
        // view.
        if (!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68")) {
            if (fendatro_tv_top_title != null) {
                fendatro_tv_top_title.setBackgroundResource(0);
                fendatro_tv_top_title.setBackgroundColor(0xff3389ec);
            }
        }

        fendatro_pay_record_money = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_pay_record_money"));
        // The hint colour is resolved by resource name, the same one used for each row's time
        // text.
        fendatro_pay_record_money.setTextColor(getResources().getColor(RUtils.addRInfo("color", "fendatro_main_text_hint")));
        fendatro_lv_pay_record = (ListView) view.findViewById(RUtils.addRInfo("id", "fendatro_lv_pay_record"));
        fendatro_img_select = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_img_select"));
        fendatro_img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPayRecordDialog selectPayRecordDialog = new SelectPayRecordDialog();
                selectPayRecordDialog.show(getFragmentManager(), "selectPayRecordDialog");
            }
        });
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        commonAdapter = new CommonAdapter<PayRecordResult.DataBean>(mContext, RUtils.addRInfo("layout", "fendatro_item_pay_record")) {
            @Override
            public void convert(ViewHolder holder, PayRecordResult.DataBean data, int position, View convertView) {

                holder.setText(RUtils.addRInfo("id", "fendatro_pay_record_title"), data.getPrdN());
                holder.setText(RUtils.addRInfo("id", "fendatro_pay_record_time"), data.getDate());
                holder.setTextColorRes(RUtils.addRInfo("id", "fendatro_pay_record_time"), RUtils.addRInfo("color", "fendatro_main_text_hint"));
                // The amount gets a "￥" prefix and a ".00" suffix; for example, getOiM of 30 is
                // shown as "￥30.00".
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_pay_record_money"), "￥" + data.getOiM() + ".00");

            }
        };
        fendatro_lv_pay_record.setAdapter(commonAdapter);
        // The adapter must be set before this first request, because onNext calls
        // commonAdapter.setDatas.
        initData("");
    }

    /**
     * 接收月份选择发送的信息
     */
    public void onEvent(EventDoubleInt event) {
        // Year and month are joined with a hyphen as they stand, and the header and list are
        // reloaded for that month.
        initData(event.getYear() + "-" + event.getMoon());
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_pay_record";
    }

}
