/*
 * Shows one gift's details in a dialog: icon, name, remaining count, deadline, content and usage
 * text, plus a close icon that dismisses it. The gift arrives through the constructor. If it is
 * missing when the view is built, the dialog dismisses itself before touching any view.
 */
package com.fendatro.sdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.sdk.defineview.RoundCornerImageView;
import com.fendatro.sdk.model.GiftDatas;
import com.fendatro.sdk.net.image.ImageLoader;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;

public class GiftContentDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Null when the dialog was created through the no-argument constructor, including when the
     * platform re-creates it after a restore. The item is not stored in the arguments.
     */
    private GiftDatas giftDatas;

    private RoundCornerImageView fendatro_gift_gameicon_detail;

    private TextView fendatro_tv_gift_name_detail;
    private TextView fendatro_tv_gift_surplus_detail;
    private TextView fendatro_tv_gift_deadline_detail;
    private TextView fendatro_btn_lookforgamecode;
    private TextView fendatro_tv_gift_content_detail;
    private TextView fendatro_tv_gift_getgift_detail;
    private ImageView fendatro_iv_close_dia;
    private TextView fendatro_tv_top_title;

    public GiftContentDialog(GiftDatas giftDatas) {
        this.giftDatas = giftDatas;
    }

    /**
     * The platform re-instantiates fragments through a public no-argument constructor, which
     * leaves giftDatas null.
     */
    public GiftContentDialog() {
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_gift_content";
    }

    @Override
    public void initView(View view) {
        // Returning right after dismiss keeps the lookups below from reading a null gift.
        if (giftDatas == null) {
            dismiss();
            return;
        }
        fendatro_gift_gameicon_detail = (RoundCornerImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_gift_gameicon_detail"));

        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(
                giftDatas.getImg(), fendatro_gift_gameicon_detail, true);

        fendatro_tv_gift_name_detail = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_gift_name_detail"));
        fendatro_tv_gift_name_detail.setText(giftDatas.getName());
        fendatro_tv_gift_surplus_detail = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_gift_surplus_detail"));
        // Concatenation with "" turns the count into a string. Passing a bare int to setText would
        // be taken as a resource id.
        fendatro_tv_gift_surplus_detail.setText(giftDatas.getNum() + "");
        fendatro_tv_gift_deadline_detail = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_gift_deadline_detail"));
        fendatro_tv_gift_deadline_detail.setText(giftDatas.getE_date());
        fendatro_btn_lookforgamecode = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_lookforgamecode"));
        fendatro_tv_gift_content_detail = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_gift_content_detail"));
        fendatro_tv_gift_content_detail.setText(giftDatas.getContent());
        fendatro_tv_gift_getgift_detail = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_gift_getgift_detail"));
        fendatro_tv_gift_getgift_detail.setText(giftDatas.getUsage());
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));

        // Same header rule as the gift bag dialog: channels other than "1" or "68" get the flat
        // 0xff3389EC background.
        if (!(BaseInfo.gChannelId.equals("1") || BaseInfo.gChannelId.equals("68"))){
            fendatro_tv_top_title.setBackground(null);
            fendatro_tv_top_title.setBackgroundColor(0xff3389EC);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_iv_close_dia) {
            dismiss();
        }
    }
}
