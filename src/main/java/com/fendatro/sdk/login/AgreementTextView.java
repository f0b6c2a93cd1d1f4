/*
 * Custom LinearLayout whose children come from the fendatro_agreement layout, with layout and view
 * IDs resolved by name through RUtils at runtime. The constructor inflates the layout and wires
 * the clicks immediately, so the size and split setters work right after construction. With no
 * listener set, taps are ignored.
 */
package com.fendatro.sdk.login;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatro.sdk.utils.RUtils;

/**
 * Inflates fendatro_agreement into itself and passes taps on the agreement and privacy texts to the
 * listener.
 */
public class AgreementTextView extends LinearLayout implements View.OnClickListener {
    TextView fendatro_tv_agreement;
    TextView fendatro_tv_privacy;
    TextView fendatro_tv_agreement_split;

    Context context;

    /**
     * This two-argument form is the constructor LayoutInflater calls when the view appears in XML.
     */
    public AgreementTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    private void initView() {
        // With attachToRoot true, inflate adds the children to this view and returns this view, so
        // the lookups below search this view.
        LinearLayout agreementLayout = (LinearLayout) LayoutInflater.from(context).inflate(RUtils.addRInfo(context, "layout", "fendatro_agreement"), this, true);
        fendatro_tv_agreement = (TextView) agreementLayout.findViewById(RUtils.addRInfo(context, "id", "fendatro_tv_agreement"));
        fendatro_tv_privacy = (TextView) agreementLayout.findViewById(RUtils.addRInfo(context, "id", "fendatro_tv_privacy"));
        fendatro_tv_agreement_split = (TextView) agreementLayout.findViewById(RUtils.addRInfo(context, "id", "fendatro_tv_agreement_split"));

        // The split text gets no listener, so only these two views ever reach onClick.
        fendatro_tv_agreement.setOnClickListener(this);
        fendatro_tv_privacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Any view other than the agreement text counts as privacy, which holds because only two
        // views share this listener.
        if (v == fendatro_tv_agreement) {
            listener.onAgreementClick();
        } else {
            listener.onPrivacyClick();
        }
    }

    /**
     * 设置分界线是否可见
     *
     * @param visible
     */
    public void setSplitVisible(boolean visible) {
        if (visible) {
            fendatro_tv_agreement_split.setVisibility(View.VISIBLE);
        } else {
            fendatro_tv_agreement_split.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户协议文字大小（像素）
     *
     * @param size
     */
    public void setAgreementTextsize(int size) {
        // COMPLEX_UNIT_PX treats size as raw pixels, so 30 means 30 px whatever the screen
        // density.
        fendatro_tv_agreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置隐私条款文字大小（像素）
     *
     * @param size
     */
    public void setPrivacyTextsize(int size) {
        fendatro_tv_privacy.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


    /**
     * Null until setListener is called; onClick checks for this.
     */
    OnAgreementClickListener listener;

    public void setListener(OnAgreementClickListener listener) {
        this.listener = listener;
    }

    public interface OnAgreementClickListener {
        void onAgreementClick();

        void onPrivacyClick();
    }
}
