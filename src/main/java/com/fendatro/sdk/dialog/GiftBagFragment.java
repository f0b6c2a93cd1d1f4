/*
 * Lists gift bags returned by the "gamecode" request. Each row shows name, content, remaining
 * count, deadline and a claim button. Tapping a row reports "420" and opens GiftContentDialog for
 * that item. Tapping the button reports "430" and posts "get_gamecode" with the item's id. On
 * success it reloads the list, posts the item on EventBus and shows the returned code in
 * GetGiftCodeDialog. The inflated root view is cached, so it survives view re-creation within one
 * fragment instance.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendatro.SDK;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.GiftCodeJBean;
import com.fendatro.sdk.model.GiftDatas;
import com.fendatro.sdk.model.GiftFragmentJBean;
import com.fendatro.sdk.model.LoginIntConfig;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;

public class GiftBagFragment extends Fragment {

    private ListView fendatro_lv_gift_bag;
    private CommonAdapter<GiftDatas> commonAdapter;

    private Context mContext;
    private View mConvertView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated once per fragment instance. On a later onCreateView the cached
        // root may still be attached to its old parent, and a view that has a parent cannot be
        // added to a new one, so it is detached first.
        if (mConvertView == null) {
            mConvertView = inflater.inflate(RUtils.addRInfo("layout", "fendatro_fragment_gift_bag"), null);
        }
        ViewGroup mViewGroup = ((ViewGroup) mConvertView.getParent());
        if (mViewGroup != null) {
            mViewGroup.removeView(mConvertView);
        }
        // initView runs on every onCreateView, so the adapter is rebuilt and the list re-requested
        // each time the view is created.
        initView();
        return mConvertView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so mContext is set by the time the adapter is built
        // with it.
        this.mContext = activity;
    }

    private void initView() {
        fendatro_lv_gift_bag = (ListView) mConvertView.findViewById(RUtils.addRInfo("id", "fendatro_lv_gift_bag"));
        if (fendatro_lv_gift_bag != null) {
            fendatro_lv_gift_bag.setVerticalFadingEdgeEnabled(false);
            fendatro_lv_gift_bag.setHorizontalFadingEdgeEnabled(false);

        }
        commonAdapter = new CommonAdapter<GiftDatas>(mContext, RUtils.addRInfo("layout", "fendatro_item_gift_bag")) {
            @Override
            public void convert(ViewHolder holder, final GiftDatas t, int position, View convertView) {
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_gift_name"), t.getName());
                holder.setText(RUtils.addRInfo("id", "fendatro_main_text_content"), t.getContent());
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_gift_surplus"), "剩余量:" + t.getNum());
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_gift_deadline"), "截止日期:" + t.getE_date());

                // Button state is chosen in order. If had is 1, the label reads "claimed" and the
                // button is disabled. Otherwise, if total is 0, it reads "all claimed" and is
                // disabled. Otherwise it reads "claim" and is enabled. For example, had 0 with
                // total 0 gives a disabled "all claimed" button.
                if (t.getHad() == 1) {//1表示已领取
                    holder.setText(RUtils.addRInfo("id", "fendatro_btn_getgift"), "已领取");
                    holder.setEnable(RUtils.addRInfo("id", "fendatro_btn_getgift"), false);
                } else {
                    if (t.getTotal() == 0) {
                        holder.setText(RUtils.addRInfo("id", "fendatro_btn_getgift"), "已领完");
                        holder.setEnable(RUtils.addRInfo("id", "fendatro_btn_getgift"), false);
                    } else {
                        holder.setText(RUtils.addRInfo("id", "fendatro_btn_getgift"), "领取");
                        holder.setEnable(RUtils.addRInfo("id", "fendatro_btn_getgift"), true);
                    }
                }
                // Rows are recycled, so the listener is set again on every bind. It captures this
                // row's item t, so each button claims the gift it shows.
                holder.setOnClickListener(RUtils.addRInfo("id", "fendatro_btn_getgift"), new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        LogReportUtils.getDefault().onReportInterval("430");
                        getGiftCode(t);
                    }
                });

            }
        };
        fendatro_lv_gift_bag.setAdapter(commonAdapter);
        fendatro_lv_gift_bag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                LogReportUtils.getDefault().onReportInterval("420");

                // The item is read back from the adapter by the clicked position, so it matches
                // the row the user tapped.
                GiftDatas giftDatas = (GiftDatas) arg0.getAdapter().getItem(arg2);

                GiftContentDialog twGiftContentDialog = new GiftContentDialog(giftDatas);
                twGiftContentDialog.show(getFragmentManager(), "giftContentDialog");
            }
        });
        initData(true);
    }


    private void getGiftCode(final GiftDatas giftDatas) {
        // The gift's getHd() value is sent as the giftbag_id parameter, turned into a string by
        // concatenation.
        HttpUtils.getInstance().postBASE_URL().addDo("get_gamecode").addParams("giftbag_id", giftDatas.getHd() + "")
                .build().execute(new CallBackAdapter<GiftCodeJBean>(GiftCodeJBean.class) {
            @Override
            protected void onNext(GiftCodeJBean t) {
                // The list is reloaded after a successful claim so the row's button can move to
                // its claimed state.
                initData(false);
                Log.i("giftDatas", t.getInfo().getCode());
                // The claimed item is posted on EventBus for any subscribers elsewhere before the
                // code dialog is shown.
                EventBus.getDefault().post(giftDatas);
                GetGiftCodeDialog getGiftCodeDialog = new GetGiftCodeDialog(t.getInfo().getCode());
                getGiftCodeDialog.show(getFragmentManager(), "getGiftCodeDialog");
            }
        });
    }

    /**
     * Asks "loginInitConfig" for the current user and turns the float view's red point on only
     * when red_tip is 1, off for any other value.
     */
    private void setFloatViewRedPoint() {
        HttpUtils.getInstance().postBASE_URL().addDo("loginInitConfig").addParams(
                "uname", SDK.getInstance().getUser().getUsername()).build()
                .execute(new CallBackAdapter<LoginIntConfig>(LoginIntConfig.class) {
                    @Override
                    protected void onNext(LoginIntConfig loginIntConfig) {
                        if (loginIntConfig.getData().getRed_tip() == 1) {
                            FloatView.getInstance().setRedPoint(true);
                        } else {
                            FloatView.getInstance().setRedPoint(false);
                        }
                    }
                });
    }

    /**
     * Fetches the gift list and replaces all adapter data with the response. It runs from initView
     * and again after every successful claim.
     */
    private void initData(final boolean isEventBusReceive) {

        HttpUtils.getInstance().postBASE_URL().addDo("gamecode").build()
                .execute(new CallBackAdapter<GiftFragmentJBean>(GiftFragmentJBean.class) {

                    @Override
                    protected void onNext(GiftFragmentJBean t) {
                        commonAdapter.setDatas(t.getData());
                    }
                });
    }
}
