/*
 * Collects a free-text suggestion about an ad and submits it through AdvertRepository with an
 * empty feedback type. The ad params and ad life id arrive as fragment arguments, as
 * FeedBackDialogFragment passes them from its "other suggestion" entry. A single onClick handles
 * both buttons: close just dismisses; commit rejects empty text with a toast, otherwise it sends
 * the text, thanks the user, sets AdNormalViewTransation.hasCommit and dismisses. reSetScale pins
 * the window to the bottom of the screen.
 */
package com.fendatro.advert.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.advert.BaseDialogFragment;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.util.resource.ResourceUtil;
import com.fendatro.advert.common.util.toast.ToastUtils;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.advert.ui.AdNormalViewTransation;

public class FeedBackOtherDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    /**
     * The key values equal FeedBackDialogFragment's keys, which that dialog relies on when it
     * fills this fragment's arguments.
     */
    public static final String AD_LIFT_ID_FROM = "AD_LIFT_ID_FROM";
    public static final String ADPARAMS_FROM = "ADPARAMS_FROM";
    private ImageView feedback_other_close;
    private EditText feedback_other_editext;
    private TextView feedback_other_commit;
    private WzAdParams wzAdParams;
    private String ad_life_id;

    @Override
    public String getLayoutId() {
        return "dialogfragment_feedback_other";
    }

    @Override
    public void initView(View view) {
        feedback_other_editext = (EditText) view.findViewById(ResourceUtil.addRInfo(mContext, "id", "feedback_other_editext"));
        feedback_other_close = (ImageView) view.findViewById(ResourceUtil.addRInfo(mContext, "id", "feedback_other_close"));
        feedback_other_commit = (TextView) view.findViewById(ResourceUtil.addRInfo(mContext, "id", "feedback_other_commit"));
        feedback_other_editext.setOnClickListener(this);
        feedback_other_close.setOnClickListener(this);
        feedback_other_commit.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getSerializable(ADPARAMS_FROM) != null) {
                this.wzAdParams = (WzAdParams) bundle.getSerializable(ADPARAMS_FROM);
            }
            this.ad_life_id = bundle.getString(AD_LIFT_ID_FROM);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are identified by reference against the fields set in initView, not by id or
        // tag.
        if (v == feedback_other_close) {
            this.dismissAllowingStateLoss();
        } else if (v == feedback_other_commit) {
            String messgae = feedback_other_editext.getText().toString();
            // TextUtils.isEmpty is true for null or zero-length text only, so input made only of
            // spaces is accepted and sent.
            if (TextUtils.isEmpty(messgae)) {
                ToastUtils.toastShow(mContext, "请输入建议");
            } else {
                // The type is left empty because the user's text carries the feedback in the
                // message argument.
                AdvertRepository.provide().feedback(wzAdParams, "", messgae, ad_life_id);
                ToastUtils.toastShow(mContext, "感谢您的反馈!\n我们将为您带来更优质的广告体验");
                AdNormalViewTransation.hasCommit =true;
                // The dialog closes only after a successful submit; empty input leaves it open so
                // the user can type and retry.
                this.dismissAllowingStateLoss();
            }
        }
    }


    @Override
    public boolean reSetScale() {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // Anchor the dialog to the bottom of the screen
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            // In landscape the size comes from the height, so 1920x1080 gives 864x756; in portrait
            // it fills the width, so 1080x1920 gives 1080x972.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.8), (int) (dm.heightPixels * 0.7));
            } else {
                getDialog().getWindow().setLayout(dm.widthPixels, (int) (dm.widthPixels * 0.9));
            }
        }
        return true;
    }


}
