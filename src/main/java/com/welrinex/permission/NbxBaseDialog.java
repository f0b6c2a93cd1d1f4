/*
 * Base for dialogs whose size is a fraction of the screen. Subclasses supply a layout name, a
 * DialogSize, and an initDialog hook that receives the inflated view. Each instance registers with
 * the NbxViewControl singleton when it is constructed and removes itself in dismiss. The lifecycle
 * order matters, because onAttach stores the context that onCreate, onCreateView and
 * onActivityCreated all read when they look up resources and screen size.
 */
package com.welrinex.permission;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public abstract class NbxBaseDialog extends DialogFragment {
    protected Context mContext;

    protected abstract void initDialog(View view);

    protected abstract String getLayoutId();

    protected abstract DialogSize setDialogSize();

    public NbxBaseDialog() {
        NbxViewControl.getInstance().addView(this);
    }

    /**
     * Width and height fractions read in onActivityCreated. Each is multiplied by a screen
     * dimension in pixels and truncated to int.
     */
    static class DialogSize {
        private final float mWidthPercent;
        private final float mHeightPercent;

        public DialogSize(float widthPercent, float heightPercent) {
            this.mWidthPercent = widthPercent;
            this.mHeightPercent = heightPercent;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        NbxViewControl.getInstance().removeView(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DialogSize dialogSize = setDialogSize();
        WindowManager.LayoutParams mParams = getDialog().getWindow().getAttributes();
        int screenWidth = NbxUtils.getScreenWidth(mContext);
        int screenHeight = NbxUtils.getScreenHeight(mContext);
        // Width uses the shorter side and height the longer side, so the size is the same in
        // either orientation. With fractions 0.8 and 0.5, a 1080x1920 screen gives 864x960, and a
        // 1920x1080 screen also gives 864x960.
        if (screenWidth < screenHeight) {
            mParams.width = (int) (screenWidth * dialogSize.mWidthPercent);
            mParams.height = (int) (screenHeight * dialogSize.mHeightPercent);
        } else {
            mParams.width = (int) (screenHeight * dialogSize.mWidthPercent);
            mParams.height = (int) (screenWidth * dialogSize.mHeightPercent);
        }
        getDialog().getWindow().setAttributes((mParams));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run at this point, so mContext is set when the style resource is
        // looked up by name.
        setStyle(DialogFragment.STYLE_NO_FRAME, NbxUtils.addRInfo(mContext, "style", "nbx_login_dialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The name from getLayoutId is turned into the int layout resource through
        // NbxUtils.addRInfo before inflating, and the subclass hook runs on the result.
        View view = inflater.inflate(NbxUtils.addRInfo(mContext, "layout", getLayoutId()), container);
        initDialog(view);
        return view;
    }
}
