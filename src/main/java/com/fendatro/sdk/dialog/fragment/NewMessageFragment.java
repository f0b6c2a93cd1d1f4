/*
 * Shows the first notice's page in a WebView that is created once and reused when the view is
 * recreated. The notice list arrives through EventBus in onEventMainThread, which stores the first
 * URL. Both that handler and onCreateView call showNotice, so the page loads whichever of the data
 * and the view comes last.
 */
package com.fendatro.sdk.dialog.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.NoticeBean;
import com.fendatro.sdk.utils.RUtils;

/**
 * 类描述 ：最新公告Fragment：显示 NoticeDialog 请求到的第一条公告（服务器按新到旧排列）
 */
public class NewMessageFragment extends Fragment {

    private View mConvertView;
    private WebView fendatro_wv_notice;
    private String noticeUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NoticeDialog 在创建本页前就发起请求，所以在 onCreate 里注册，结果到达时视图可能还没建好
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once; later onCreateView calls reuse it, and the WebView keeps
        // the page it has already loaded.
        if (null == mConvertView) {
            mConvertView = inflater.inflate(RUtils.addRInfo("layout", "fendatro_fragment_new_message"), null);
            fendatro_wv_notice = (WebView) mConvertView.findViewById(RUtils.addRInfo("id", "fendatro_wv_notice"));
            fendatro_wv_notice.getSettings().setJavaScriptEnabled(true);
            fendatro_wv_notice.getSettings().setDomStorageEnabled(true);
            fendatro_wv_notice.setWebViewClient(new WebViewClient());
        }
        ViewGroup parent = (ViewGroup) mConvertView.getParent();
        // A reused view may still be attached to its old container, and it must be detached before
        // it can be returned and added again.
        if (parent != null) parent.removeView(mConvertView);
        showNotice();
        return mConvertView;
    }

    /**
     * 接收公告列表：EventBus
     */
    public void onEventMainThread(NoticeBean noticeBean) {
        // An empty or missing list keeps any earlier noticeUrl, so a page that is already shown
        // stays.
        if (noticeBean.getData() == null || noticeBean.getData().isEmpty()) {
            Log.i("no notice");
            return;
        }
        noticeUrl = noticeBean.getData().get(0).getURL();
        showNotice();
    }

    private void showNotice() {
        if (fendatro_wv_notice != null && !TextUtils.isEmpty(noticeUrl)) {
            fendatro_wv_notice.loadUrl(noticeUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so no events arrive after
        // destruction.
        EventBus.getDefault().unregister(this);
        if (fendatro_wv_notice != null) {
            fendatro_wv_notice.destroy();
            fendatro_wv_notice = null;
        }
    }
}
