/*
 * Shows a menu of ad feedback reasons and turns one tap into a feedback report. Each of the eight
 * reason views uses this fragment's onClick, which reads the view's tag as the feedback type,
 * sends it through AdvertRepository with the ad params and ad life id, thanks the user, closes the
 * dialog and sets the shared AdNormalViewTransation.hasCommit flag. The "other suggestion" entry
 * instead closes this dialog and opens FeedBackOtherDialogFragment, passing on the same two
 * values. initView reads them from the fragment arguments, so callers must set the arguments
 * before the dialog is shown.
 */
package com.fendatro.advert.feedback;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.fendatro.advert.BaseDialogFragment;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.util.resource.ResourceUtil;
import com.fendatro.advert.common.util.toast.ToastUtils;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.advert.ui.AdNormalViewTransation;

public class FeedBackDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    /**
     * These key strings match FeedBackOtherDialogFragment's keys, so one bundle layout serves both
     * dialogs.
     */
    public static final String AD_LIFT_ID_FROM = "AD_LIFT_ID_FROM";
    public static final String ADPARAMS_FROM = "ADPARAMS_FROM";
    TextView feedback_show_fail;
    TextView feedback_close_fail;
    TextView feedback_not_interesting;
    TextView feedback_report;
    TextView feedback_sex;
    TextView feedback_cheet;
    TextView feedback_illegal;
    TextView feedback_plagiarize;
    TextView feedback_other_suggest;
    private WzAdParams wzAdParams;
    private String ad_life_id;

    @Override
    public String getLayoutId() {
        return "dialogfragment_feedback";
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the params extra is absent, wzAdParams stays null and every reason tap later
            // returns early without sending anything.
            if (bundle.getSerializable(ADPARAMS_FROM) != null) {
                this.wzAdParams = (WzAdParams) bundle.getSerializable(ADPARAMS_FROM);
            }
            this.ad_life_id = bundle.getString(AD_LIFT_ID_FROM);
        }
        // Ids are resolved at runtime from the resource type and name through ResourceUtil, so the
        // layout must declare views with these exact names.
        feedback_close_fail = (TextView) view.findViewById(ResourceUtil.addRInfo(mContext, "id", "feedback_close_fail"));
        feedback_show_fail = (TextView) view.findViewById(ResourceUtil.addRInfo(mContext, "id", "feedback_show_fail"));
        feedback_not_interesting = (TextView) view.findViewById(ResourceUtil.addRInfo(mContext, "id", "feedback_not_interesting"));
        feedback_report = (TextView) view.findViewById(ResourceUtil.addRInfo(mContext, "id", "feedback_report"));
        feedback_sex = (TextView) view.findViewById(ResourceUtil.addRInfo(mContext, "id", "feedback_sex"));
        feedback_cheet = (TextView) view.findViewById(ResourceUtil.addRInfo(mContext, "id", "feedback_cheet"));
        feedback_illegal = (TextView) view.findViewById(ResourceUtil.addRInfo(mContext, "id", "feedback_illegal"));
        feedback_plagiarize = (TextView) view.findViewById(ResourceUtil.addRInfo(mContext, "id", "feedback_plagiarize"));
        feedback_other_suggest = (TextView) view.findViewById(ResourceUtil.addRInfo(mContext, "id", "feedback_other_suggest"));

        // The eight reason views share one handler and are told apart only by their tags.
        feedback_close_fail.setOnClickListener(this);
        feedback_show_fail.setOnClickListener(this);
        feedback_not_interesting.setOnClickListener(this);
        feedback_report.setOnClickListener(this);
        feedback_sex.setOnClickListener(this);
        feedback_illegal.setOnClickListener(this);
        feedback_cheet.setOnClickListener(this);
        feedback_plagiarize.setOnClickListener(this);
        //其它建议
        feedback_other_suggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissAllowingStateLoss call does not throw if the host state is already
                // saved; this dialog closes before the follow-up dialog opens so only one is
                // visible.
                FeedBackDialogFragment.this.dismissAllowingStateLoss();
                Bundle bundle = new Bundle();
                bundle.putSerializable(FeedBackOtherDialogFragment.ADPARAMS_FROM, wzAdParams);
                bundle.putString(FeedBackOtherDialogFragment.AD_LIFT_ID_FROM, ad_life_id);
                FeedBackOtherDialogFragment feedBackOtherDialogFragment = new FeedBackOtherDialogFragment();
                feedBackOtherDialogFragment.setArguments(bundle);
                feedBackOtherDialogFragment.show(getFragmentManager(), "feedBackOtherDialogFragment");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Without ad params nothing is reported and the dialog stays open, because the return
        // comes before the toast and the dismiss.
        if (wzAdParams == null) {
            return;
        }
        ToastUtils.toastShow(mContext, "感谢您的反馈!\n我们将为您带来更优质的广告体验");
        FeedBackDialogFragment.this.dismissAllowingStateLoss();
        // The feedback type comes from the tapped view's tag; the cast expects the layout to give
        // each reason view a String tag, and a view without a tag yields null.
        String type = (String) v.getTag();
        // The message argument is empty for reason feedback; the free-text dialog does the reverse
        // and sends an empty type with the text as the message.
        AdvertRepository.provide().feedback(wzAdParams, type, "", ad_life_id);
        // The flag is static, so it records the submission for every instance.
        AdNormalViewTransation.hasCommit =true;
    }

    /**
     * The window is sized from the shorter screen side so it keeps the same shape in both
     * orientations: 1080x1920 portrait gives 972x864, and 1920x1080 landscape also gives 972x864.
     */
    @Override
    public boolean reSetScale() {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.9), (int) (dm.heightPixels * 0.8));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.9), (int) (dm.widthPixels * 0.8));
            }
        }
        return true;
    }


}
