/*
 * Lists notices in a ListView fed by EventBus and opens a tapped notice's URL in
 * CommonWebActivity. onAttach stores the context, and onCreate registers for events and builds the
 * adapter. onCreateView inflates the list once and attaches the adapter, and onEventMainThread
 * replaces the adapter's data. Because the registration and the adapter exist before the view, a
 * list that arrives early is already in the adapter when the ListView is created.
 */
package com.fendatro.sdk.dialog.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.model.NoticeBean;
import com.fendatro.sdk.utils.RUtils;

/**
 * 类描述 ：历史公告Fragment：列出 NoticeDialog 请求到的公告，点击打开公告页
 */
public class NoticeListFragment extends Fragment {

    private View mConvertView;
    private Context mContext;
    private ListView fendatro_lv_notice_list;
    private CommonAdapter<NoticeBean.DataBean> commonAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so mContext is already set when the adapter is built.
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NoticeDialog 在创建本页前就发起请求，所以在 onCreate 里注册
        EventBus.getDefault().register(this);
        commonAdapter = new CommonAdapter<NoticeBean.DataBean>(mContext, RUtils.addRInfo("layout", "fendatro_item_notice_list")) {
            @Override
            public void convert(ViewHolder holder, NoticeBean.DataBean dataBean, int position, View convertView) {
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_notice_title"), dataBean.getTitle());
                holder.setText(RUtils.addRInfo("id", "fendatro_tv_notice_time"), dataBean.getTdate());
                // 未读的公告显示红点
                holder.setVisible(RUtils.addRInfo("id", "fendatro_iv_notice_reddot"), dataBean.getRead() != 1);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mConvertView) {
            mConvertView = inflater.inflate(RUtils.addRInfo("layout", "fendatro_fragment_notice_list"), null);
            fendatro_lv_notice_list = (ListView) mConvertView.findViewById(RUtils.addRInfo("id", "fendatro_lv_notice_list"));
            fendatro_lv_notice_list.setAdapter(commonAdapter);
            fendatro_lv_notice_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Items are read back from the adapter by position, so they match what the
                    // tapped row shows.
                    NoticeBean.DataBean dataBean = (NoticeBean.DataBean) parent.getAdapter().getItem(position);
                    // A tap on a notice without a URL is ignored.
                    if (TextUtils.isEmpty(dataBean.getURL())) return;
                    mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", dataBean.getURL()));
                }
            });
        }
        ViewGroup parent = (ViewGroup) mConvertView.getParent();
        if (parent != null) parent.removeView(mConvertView);
        return mConvertView;
    }

    /**
     * 接收公告列表：EventBus
     */
    public void onEventMainThread(NoticeBean noticeBean) {
        // A null list is ignored and the current rows stay; any other list, an empty one included,
        // goes to setDatas.
        if (noticeBean.getData() != null) {
            commonAdapter.setDatas(noticeBean.getData());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This page holds no WebView, so only the event registration needs undoing.
        EventBus.getDefault().unregister(this);
    }
}
