/*
 * Confirms leaving the game. Confirm reports 660, destroys the float view, dismisses, finishes the
 * SDK activity and ends the process. Cancel reports 650 and dismisses. onStart makes the window
 * transparent and sizes it to 80% of one screen dimension. show and dismiss check isStateSaved,
 * and when state is already saved they use commits that allow state loss.
 */
package com.fendatro.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.fendatro.SDK;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.utils.RUtils;

import java.lang.reflect.Field;

public class ExitDiglog extends DialogFragment {


    private Button mBtnExitCancel, mBtnExitSure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must happen before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(RUtils.addRInfo("layout", "fendatro_exit_fragment"), container);
        mBtnExitSure = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_exit_sure"));
        mBtnExitSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogReportUtils.getDefault().onReportInterval("660");
                // The float view is removed and the dialog dismissed before finish and
                // System.exit(0), since nothing runs after the process exits.
                FloatView.getInstance().onDestroyFloatView();

                dismiss();
                SDK.getInstance().getActivity().finish();
                System.exit(0);
            }
        });
        mBtnExitCancel = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_exit_cencal"));
        mBtnExitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogReportUtils.getDefault().onReportInterval("650");
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            View view = window.findViewById(android.R.id.content);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Landscape is detected by comparing the display metrics. For example, 1920x1080 is
            // landscape, so the width becomes 0.8 × RUtils.getScreenHeight.
            if (dm.widthPixels > dm.heightPixels) {
                // 横屏
                getDialog().getWindow().setLayout((int) (RUtils.getScreenHeight(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // 竖屏
                getDialog().getWindow().setLayout((int) (RUtils.getScreenWidth(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);


            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isStateSaved(manager)) {
            // Adds the fragment with commitAllowingStateLoss, since a plain show after state is
            // saved would throw IllegalStateException.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }else {
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss() {
        if (isStateSaved(getFragmentManager())) {
            super.dismissAllowingStateLoss();
        }else {
            super.dismiss();
        }
    }

    /**
     * From Android O the public isStateSaved is used. Below O, the private mStateSaved field is
     * read by reflection. If that lookup fails, the result stays true, so callers take the
     * state-loss path. A null manager also counts as saved.
     */
    private boolean isStateSaved(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return fragmentManager.isStateSaved();
        } else {
            boolean mStateSaved = true;
            try {
                Field field = fragmentManager.getClass().getDeclaredField("mStateSaved");
                field.setAccessible(true);
                mStateSaved = field.getBoolean(fragmentManager);

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return mStateSaved;
        }
    }

    public interface TwExitListener {

        void exitSuccess(int currentProgress);
    }

}
