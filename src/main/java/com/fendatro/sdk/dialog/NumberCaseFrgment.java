/*
 * Lists only the gift codes the user has already claimed. It fetches "gamecode", drops every entry
 * whose had value is not 1, and hands the rest to a CommonAdapter. Tapping a row opens
 * GetGiftCodeDialog with that row's code. The fragment stays on EventBus from onCreate to
 * onDestroy, and any posted GiftDatas reloads the list. The root view is cached across
 * onCreateView calls, and a global-layout listener reports "450" once the fragment is first laid
 * out while visible.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.model.GiftDatas;
import com.fendatro.sdk.model.GiftFragmentJBean;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;

/**
 * 类描述 ：特权号码Fragment：无初始化
 */

public class NumberCaseFrgment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener {

    protected CommonAdapter<GiftDatas> commonAdapter;
    private ListView fendatro_lv_number_case;
    private View mConvertView;
    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the context for the adapter built in initView, which runs after
        // onAttach.
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached, so a recreated view hierarchy reuses it instead of
        // inflating again.
        if (null == mConvertView) {
            mConvertView = inflater.inflate(RUtils.addRInfo("layout", "fendatro_fragment_number_case"), null);
        }
        // A cached view may still be attached to its previous container. A view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mConvertView.getParent();
        if (parent != null) parent.removeView(mConvertView);
        // Runs on every onCreateView call, rebuilding the adapter and requesting the list again.
        initView();
        // Added each time a view is created, and removed only in onGlobalLayout once the fragment
        // is visible.
        mConvertView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return mConvertView;
    }

    private void initView() {
        fendatro_lv_number_case = (ListView) mConvertView.findViewById(RUtils.addRInfo("id", "fendatro_lv_number_case"));
        commonAdapter = new CommonAdapter<GiftDatas>(mContext, RUtils.addRInfo("layout", "fendatro_item_number_case")) {
            @Override
            public void convert(ViewHolder holder, GiftDatas giftDatas, int position, View convertView) {
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_gift_name"), giftDatas.getName());
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_end_time"), giftDatas.getE_date());
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_gift_content"), giftDatas.getContent());
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_gift_code"), giftDatas.getCode());
            }
        };
        fendatro_lv_number_case.setAdapter(commonAdapter);

        fendatro_lv_number_case.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the adapter, so the code passed on is the one
                // displayed in that row.
                GiftDatas gift = (GiftDatas) parent.getAdapter().getItem(position);
                GetGiftCodeDialog getGiftCodeDialog = new GetGiftCodeDialog(gift.getCode());
                getGiftCodeDialog.show(getFragmentManager(), "getGiftCodeDialog");
            }
        });
        initData();
    }

    public void onEventMainThread(GiftDatas giftDatas) {
        initData();
    }

    private void initData() {
        HttpUtils.getInstance().postBASE_URL()
                .addDo("gamecode")
                .build()
                .execute(new CallBackAdapter<GiftFragmentJBean>(GiftFragmentJBean.class) {
                    @Override
                    protected void onNext(GiftFragmentJBean noticeBean) {
                        if (noticeBean.getData() != null) {
                            // 只保留已领取的礼包
                            for (int i = noticeBean.getData().size() - 1; i >= 0; i--) {
                                if (noticeBean.getData().get(i).getHad() != 1) {
                                    noticeBean.getData().remove(i);
                                }
                            }
                            // A null data list skips this, leaving the adapter with its previous
                            // rows.
                            commonAdapter.setDatas(noticeBean.getData());

                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes while the fragment is hidden are ignored. The first pass while it is
        // visible reports "450" and then removes the listener, so the report is not repeated.
        if (isVisible()) {
            LogReportUtils.getDefault().onReportInterval("450");
            if (mConvertView != null) {
                mConvertView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}
