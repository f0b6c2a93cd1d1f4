/*
 * Lists messages held in a static MessageListBean that callers set with setMsglist or clear with
 * setEmptyMsg. Each dialog takes messageListBean.getClone() when constructed, and both the list
 * and the row-click handler read only that value. setMsglist must therefore run before the dialog
 * is created. Rows show title, content and creation time. Tapping a row whose URL is non-empty
 * opens CommonWebActivity with it.
 */
package com.fendatro.sdk.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.model.CustomerAndMsgBean;
import com.fendatro.sdk.utils.RUtils;

public class MsgDialog extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView fendatro_iv_close_dia;
    ListView fendatro_user_center_lv;
    CustomerAndMsgBean.DataBean.MessageListBean messageListBeanClone;//用于防止数据倒灌
    private CommonAdapter<CustomerAndMsgBean.DataBean.MessageListBean.ListBean> adapter;
    /**
     * Static, so it is shared by every MsgDialog and is read at construction, including when the
     * platform re-creates the dialog.
     */
    private static CustomerAndMsgBean.DataBean.MessageListBean messageListBean;

    public static void setMsglist(CustomerAndMsgBean.DataBean.MessageListBean messageList) {
        messageListBean = messageList;
    }
    public static void setEmptyMsg() {
        messageListBean = null;
    }

    /**
     * When nothing has been set, the snapshot stays null and initData later leaves the list
     * without an adapter.
     */
    public MsgDialog() {
        if (messageListBean != null) {
            messageListBeanClone = messageListBean.getClone();
        } else {
            messageListBeanClone = null;
        }
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_msg";
    }

    @Override
    public void initView(View view) {
        fendatro_user_center_lv = (ListView) view.findViewById(RUtils.addRInfo("id", "fendatro_user_center_lv"));
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        initData();
    }

    private void initData() {
        if (messageListBeanClone == null) return;//没有消息数据时不加载列表，防止崩溃
        adapter = new CommonAdapter<CustomerAndMsgBean.DataBean.MessageListBean.ListBean>(mContext, RUtils.addRInfo("layout", "fendatro_item_msg")) {
            @Override
            public void convert(ViewHolder holder, CustomerAndMsgBean.DataBean.MessageListBean.ListBean listBean, int position, View convertView) {
                holder.setText(RUtils.addRInfo("id", "fendatro_msg_title"), listBean.getTitle());
                holder.setText(RUtils.addRInfo("id", "fendatro_msg_content"), listBean.getContent());
                holder.setText(RUtils.addRInfo("id", "fendatro_msg_time"), listBean.getCreate_time());
            }
        };
        adapter.setDatas(messageListBeanClone.getList());
        fendatro_user_center_lv.setAdapter(adapter);
        fendatro_user_center_lv.setDivider(null);
        // setDivider resets the divider height from the drawable, so the 30-pixel height has to be
        // set after it.
        fendatro_user_center_lv.setDividerHeight(30);
        fendatro_user_center_lv.setOnItemClickListener(this);//给消息列表设置item点击事件
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the snapshot's list, the same list handed to the adapter, so rows
        // and entries line up. This listener is only attached when the snapshot is non-null.
        String url = messageListBeanClone.getList().get(position).getUrl();
        if (TextUtils.isEmpty(url)) return;
        // The URL goes to the web activity under the "url" extra. Null or empty URLs are skipped
        // above, so those rows do nothing.
        mContext.startActivity(new Intent(mContext, CommonWebActivity.class).putExtra("url", url));
    }

    @Override
    public void onClick(View v) {
        if (fendatro_iv_close_dia == v) {
            dismiss();
        }
    }

}
