/*
 * Shows a dialog with two tabs, picked through a radio group, that switch between a
 * GiftBagFragment and a NumberCaseFrgment. Both are child fragments stacked in one FrameLayout.
 * onCreate runs initFragment, which either adds both children under fixed tags or, after a
 * restore, finds them again by those tags. onCheckedChanged then hides one child and shows the
 * other in a new transaction. initView wires the views, checks the gift tab first, recolors the
 * header unless the channel id is "1" or "68", and reports "410" once inflated.
 */
package com.fendatro.sdk.dialog;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;

public class GiftBagDialog extends BaseDialogFragment implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup fendatro_rg_select_gift;
    private FrameLayout fendatro_fl_gift_content;
    private ImageView fendatro_iv_close_dia;
    /**
     * Both children are held here so tab switches can hide and show them without creating new
     * instances.
     */
    private GiftBagFragment giftBagFragment;
    private NumberCaseFrgment numberCaseFrgment;

    private TextView fendatro_tv_top_title;

    private RadioButton fendatro_rb_select_gift;
    private RadioButton fendatro_rb_select_case_number;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_gift_bag";
    }

    @Override
    public void initView(View view) {
        //这里在获得礼包界面上报

        fendatro_rg_select_gift = (RadioGroup) view.findViewById(RUtils.addRInfo("id", "fendatro_rg_select_gift"));
        // The listener is attached before setChecked below, so the initial check already runs
        // onCheckedChanged. That hides the number tab, which relies on initFragment having created
        // both children in onCreate.
        fendatro_rg_select_gift.setOnCheckedChangeListener(this);

        fendatro_rb_select_gift = (RadioButton) view.findViewById(RUtils.addRInfo("id", "fendatro_rb_select_gift"));
        fendatro_rb_select_case_number = (RadioButton) view.findViewById(RUtils.addRInfo("id", "fendatro_rb_select_case_number"));
        fendatro_rb_select_gift.setChecked(true);

        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);

        fendatro_fl_gift_content = (FrameLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_fl_gift_content"));

        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));

        // For any channel id other than "1" or "68", the header's drawable background is replaced
        // by the flat color 0xff3389EC.
        if (!(BaseInfo.gChannelId.equals("1") || BaseInfo.gChannelId.equals("68"))){
            fendatro_tv_top_title.setBackground(null);
            fendatro_tv_top_title.setBackgroundColor(0xff3389EC);
        }

        onInflateFinishReport(view,"410");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction fragmentTransaction = null;
        // The platform Fragment class only offers getChildFragmentManager from API 17, hence these
        // version checks around every child-manager call.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            fragmentTransaction = getChildFragmentManager().beginTransaction();
        }
        // On a restore, the child manager re-creates its children itself. They are looked up by
        // the tags used when adding, and adding them again would stack duplicates in the
        // container.
        if (savedInstanceState != null) {
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag("giftBagFragment");
                if (fragment != null) {
                    giftBagFragment = (GiftBagFragment) fragment;
                }
            }
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                Fragment fragment = getChildFragmentManager().findFragmentByTag("numberCaseFrgment");
                if (fragment != null) {
                    numberCaseFrgment = (NumberCaseFrgment) fragment;
                }
            }
        } else {
            giftBagFragment = new GiftBagFragment();
            numberCaseFrgment = new NumberCaseFrgment();
            // Both children go into the same container, and these tags must match the lookups in
            // the restore branch.
            fragmentTransaction.add(RUtils.addRInfo("id", "fendatro_fl_gift_content"), giftBagFragment, "giftBagFragment");
            fragmentTransaction.add(RUtils.addRInfo("id", "fendatro_fl_gift_content"), numberCaseFrgment, "numberCaseFrgment");

        }
        fragmentTransaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction fragmentTransaction = null;
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            fragmentTransaction = getChildFragmentManager().beginTransaction();
        }
        // The selected tab gets the accent background with white text and the other tab gets the
        // reverse; this swap is skipped for channels "1" and "68".
        if (checkedId == fendatro_rb_select_gift.getId()) {
            if (!(BaseInfo.gChannelId.equals("1") || BaseInfo.gChannelId.equals("68"))){
                fendatro_rb_select_gift.setBackgroundColor(0xff3389EC);
                fendatro_rb_select_gift.setTextColor(Color.WHITE);

                fendatro_rb_select_case_number.setBackgroundColor(Color.WHITE);
                fendatro_rb_select_case_number.setTextColor(0xff3389EC);
            }
            fragmentTransaction.hide(numberCaseFrgment);
            fragmentTransaction.show(giftBagFragment);
            // commitAllowingStateLoss lets a tab switch go through even after state has been
            // saved, at the cost of that change possibly not being restored.
            fragmentTransaction.commitAllowingStateLoss();
        } else if (checkedId == fendatro_rb_select_case_number.getId()) {
            // Report "440" is sent only when switching to the number tab, not when the gift tab is
            // chosen.
            LogReportUtils.getDefault().onReportInterval("440");

            if (!(BaseInfo.gChannelId.equals("1") || BaseInfo.gChannelId.equals("68"))){
                fendatro_rb_select_case_number.setBackgroundColor(0xff3389EC);
                fendatro_rb_select_case_number.setTextColor(Color.WHITE);

                fendatro_rb_select_gift.setBackgroundColor(Color.WHITE);
                fendatro_rb_select_gift.setTextColor(0xff3389EC);
            }
            fragmentTransaction.show(numberCaseFrgment);
            fragmentTransaction.hide(giftBagFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_iv_close_dia) {
            dismiss();
        }
    }

    private void simulatedReport(){
    }

}
