/*
 * Shows a notice dialog with two tabs, newest messages and notice history, which are child
 * fragments stacked in one container and switched by hiding one and showing the other. In onCreate
 * the dialog registers on EventBus, creates or restores both child fragments, and sends the
 * "get_gg" notice request. The parsed NoticeBean is not applied here; it is posted on the bus for
 * its subscribers. initView checks the first tab, which relies on the fragments from onCreate
 * already existing. Each RedPointShowEvent repeats the request, and the registration is dropped in
 * onDestroy.
 */
package com.fendatro.sdk.dialog;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendatro.demo.eventbus.RedPointShowEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.dialog.fragment.NewMessageFragment;
import com.fendatro.sdk.dialog.fragment.NoticeListFragment;
import com.fendatro.sdk.model.NoticeBean;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;

/**
 * 类描述 :消息Dialog :
 */

public class NoticeDialog extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup fendatro_rg_notice;
    private RadioButton fendatro_rb_new_notice;
    private RadioButton fendatro_rb_select_history;

    private ImageView fendatro_iv_close_dia;

    private CommonAdapter commonAdapter;
    private String noticeUrl;
    private WebView fendatro_wv_notice;
    private TextView fendatro_tv_top_title;
    private NewMessageFragment newMessageFragment;
    private NoticeListFragment noticeListFragment;
    private Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts until onDestroy unregisters it; without that the bus would keep a
        // reference to the destroyed dialog.
        EventBus.getDefault().register(this);
        // super.onCreate restores the saved child fragments, so initFragment can find them by tag.
        super.onCreate(savedInstanceState);
        initFragment(savedInstanceState);
    }

    /**
     * Both child fragments go into the same container, fendatro_fl_notice, and onCheckedChanged
     * switches between them with hide/show. On a restore the child manager re-adds the saved
     * fragments itself, so they are fetched by tag instead of created again; adding new ones would
     * stack duplicates in the container. The tags used here must match the ones given to add.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The child fragment manager needs API 17, hence the version guard.
            transaction = getChildFragmentManager().beginTransaction();
        }
        if (savedInstanceState != null) {
            //如果这个参数不为空，说明先前创建了fragment，所以通过findFragmentByTag去获取之前的fragment实例。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                newMessageFragment = (NewMessageFragment) getChildFragmentManager().findFragmentByTag("newMessageFragment");
                noticeListFragment = (NoticeListFragment) getChildFragmentManager().findFragmentByTag("noticeListFragment");
            }
        } else {
            //但是这里是第一次打开所以就new 一个
            newMessageFragment = new NewMessageFragment();
            noticeListFragment = new NoticeListFragment();
            //然后调用transaction.add来加载Fragment实例。
            transaction.add(RUtils.addRInfo("id", "fendatro_fl_notice"), newMessageFragment, "newMessageFragment");
            transaction.add(RUtils.addRInfo("id", "fendatro_fl_notice"), noticeListFragment, "noticeListFragment");
        }
        // On a restore this commits an empty transaction, because the restored fragments are
        // already in the container.
        transaction.commit();
        // The request starts from onCreate, before any view exists, so its result is passed on
        // through EventBus rather than written into this dialog's views.
        initData();
    }

    /**
     * 请求公告接口
     */
    private void initData() {
        // Sends do "get_gg" with type "1"; only the success path, onNext, is overridden here.
        HttpUtils.getInstance().postBASE_URL()
                .addDo("get_gg")
                .addParams("type", "1")
                .build()
                .execute(new CallBackAdapter<NoticeBean>(NoticeBean.class) {
                    @Override
                    protected void onNext(NoticeBean noticeBean) {
                        //把 noticeBean 发送给订阅者
                        EventBus.getDefault().post(noticeBean);
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hides one child and shows the other in a single transaction, then records the shown one
        // in currentFragment.
        FragmentTransaction transaction = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            transaction = getChildFragmentManager().beginTransaction();
        }
        if (checkedId == fendatro_rb_new_notice.getId()) {
            // For channel ids other than "1" and "68" the tabs are recoloured by hand: the checked
            // tab gets a 0xff3389ec background with white text, and the other tab the reverse. For
            // those two channels the layout's own styling is kept.
            if (!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68")) {
                fendatro_rb_new_notice.setBackgroundColor(0xff3389ec);
                fendatro_rb_new_notice.setTextColor(Color.WHITE);
                fendatro_rb_select_history.setBackgroundColor(Color.WHITE);
                fendatro_rb_select_history.setTextColor(0xff3389ec);
            }
            //最新消息的显示界面
            transaction.hide(noticeListFragment);
            transaction.show(newMessageFragment);
            // commitAllowingStateLoss lets a tab switch commit even after the host state is saved,
            // at the cost that this hide/show may not survive a restore.
            transaction.commitAllowingStateLoss();
            currentFragment = newMessageFragment;
        } else if (checkedId == fendatro_rb_select_history.getId()) {
            if (!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68")) {
                fendatro_rb_select_history.setBackgroundColor(0xff3389ec);
                fendatro_rb_select_history.setTextColor(Color.WHITE);
                fendatro_rb_new_notice.setBackgroundColor(Color.WHITE);
                fendatro_rb_new_notice.setTextColor(0xff3389ec);
            }
            //历史公告
            transaction.hide(newMessageFragment);
            transaction.show(noticeListFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = noticeListFragment;
        }
    }

    @Override
    public void initView(View view) {

        fendatro_rg_notice = (RadioGroup) view.findViewById(RUtils.addRInfo("id", "fendatro_rg_notice"));
        fendatro_rb_new_notice = (RadioButton) view.findViewById(RUtils.addRInfo("id", "fendatro_rb_new_notice"));
        fendatro_rb_select_history = (RadioButton) view.findViewById(RUtils.addRInfo("id", "fendatro_rb_select_history"));
        // The listener is set before setChecked(true), so the initial check runs onCheckedChanged,
        // which hides the history fragment and shows the newest-messages one.
        fendatro_rg_notice.setOnCheckedChangeListener(this);
        fendatro_rb_new_notice.setChecked(true);
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        if (!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68")) {
            // setBackground needs API 16; clearing the layout's drawable first leaves the plain
            // colour as the only title background for these channels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fendatro_tv_top_title.setBackground(null);
            }
            fendatro_tv_top_title.setBackgroundColor(0xff3389ec);
        }

    }


    @Override
    public void onClick(View v) {
        if (fendatro_iv_close_dia == v) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 接收到红点显示信号： EventBus
     */
    public void onEventMainThread(RedPointShowEvent redPointShowEvent) {
        // Each RedPointShowEvent re-sends the get_gg request, so a fresh NoticeBean is posted to
        // the subscribers.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_notice";
    }
}
