/*
 * Base class for dialogs whose layout is looked up by the name getLayoutId returns. It gives the
 * window a transparent background and no title, then passes the inflated view to initView.
 * mContext is set in onAttach and is needed for the layout lookup in onCreateView.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fendatro.sdk.utils.RUtils;

public abstract class BaseCustomDialogFragment extends DialogFragment {
    protected static final float ALPHA = 1f;

    /**
     * Activity Context
     */
    public Activity mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Inflates into container, so the dialog's content view becomes the layout's parent.
        View view = inflater.inflate(RUtils.addRInfo(mContext, "layout", getLayoutId()), container);
        window.setBackgroundDrawable(new ColorDrawable(0x00));

        // Feature Dialog.Window
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView(view);
        return view;
    }

    public abstract void initView(View view);

    public abstract String getLayoutId();

}
