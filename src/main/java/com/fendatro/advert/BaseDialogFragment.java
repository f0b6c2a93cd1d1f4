/*
 * Serves as a base for dialog fragments whose layout is looked up by resource name at runtime. A
 * subclass names its layout in getLayoutId and fills the inflated view in initView. By default the
 * dialog window is sized from the screen in onStart. The activity stored in onAttach is the
 * context used for resource lookup and screen metrics, so both later steps depend on the fragment
 * being attached first.
 */
package com.fendatro.advert;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fendatro.advert.common.util.resource.ResourceUtil;

public abstract class BaseDialogFragment extends DialogFragment {
    public Activity mContext;

    public abstract String getLayoutId();

    public abstract void initView(View view);

    public boolean reSetScale() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (getDialog() != null && window != null) {
            // The custom window animation applies only on API level 29 and above.
            if (Build.VERSION.SDK_INT >= 29) {
                window.setWindowAnimations(ResourceUtil.addRInfo(mContext, "style", "fendatro_sec_dialog_animations"));
            }
        }

        View view = inflater.inflate(ResourceUtil.addRInfo(mContext, "layout", getLayoutId()), container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A subclass returns true from reSetScale to keep its own window size and skip the sizing
        // below.
        if (reSetScale()) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Sizes from the shorter side. A 2400x1080 landscape screen gives 972 by 1026 (0.9 and
            // 0.95 of 1080). A 1080x2400 portrait screen gives 864 by 1026 (0.8 and 0.95 of 1080).
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.9), (int) ((dm.heightPixels * 0.95)));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.widthPixels * 0.95));
            }
        }
    }
}
