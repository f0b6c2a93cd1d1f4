/*
 * A reusable dialog with a title, body text and up to two buttons, configured through chained
 * setters that each return the same instance. Setters only store values; initView copies them into
 * the views when the layout is built, so this code does not apply values set after that.
 * getDefault hands out one shared instance, so settings from an earlier use persist unless they
 * are overwritten. onStart sizes the window from the shorter screen side.
 */
package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fendatro.sdk.utils.RUtils;

public class CommomDialog extends BaseCustomDialogFragment {
    /**
     * Created lazily by getDefault and then returned on every later call.
     */
    private static CommomDialog defaultInstance;
    /**
     * 是否显示一个按钮
     */
    private boolean isShowOneBtn = false;
    private String title;
    private String content;
    private String leftBtnStr = "取消";
    private String rightBtnStr = "确定";
    private View.OnClickListener liftClickListener;
    private View.OnClickListener rightClickListener;
    /**
     * Boxed, but they start true and the setters take primitive booleans, so this class never
     * makes them null.
     */
    private Boolean lefitButtonShow=true;
    private Boolean rightButtonShow=true;
    private TextView fendatro_tv_dialog_title;
    private TextView fendatro_tv_dialog_content;
    private TextView fendatro_tv_dialog_left;
    private TextView fendatro_tv_dialog_right;
    private View.OnClickListener fendatro_Click_titleListern;

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Guards against a missing dialog or window before resizing.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Both sizes come from the shorter side: 1920x1080 landscape gives 864 x 756 px, and
            // 1080x1920 portrait gives the same 864 x 756.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels*0.8), (int) (dm.heightPixels * 0.7));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels*0.8), (int) (dm.widthPixels * 0.7));
            }
        }
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_commom";
    }

    public static CommomDialog getDefault() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (defaultInstance == null) {
            synchronized (CommomDialog.class) {
                if (defaultInstance == null) {
                    defaultInstance = new CommomDialog();
                }
            }
        }
        return defaultInstance;
    }

    public CommomDialog setDiaCancelable(boolean b) {
        // Wraps the inherited setCancelable so it can sit in a setter chain.
        super.setCancelable(b);
        return this;
    }

    public CommomDialog setShowOneBtn(boolean isShowOneBtn) {
        this.isShowOneBtn = isShowOneBtn;
        return this;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommomDialog setLiftClickListener(View.OnClickListener liftClickListener) {
        this.liftClickListener = liftClickListener;
        return this;
    }

    public CommomDialog setLiftText(String btnStr) {
        this.leftBtnStr = btnStr;
        return this;
    }

    public CommomDialog setRightText(String btnStr) {
        this.rightBtnStr = btnStr;
        return this;
    }
    public CommomDialog setLeftVisibility(boolean lefitButtonShow) {
        this.lefitButtonShow = lefitButtonShow;
        return this;
    }

    public CommomDialog setRightVisibility(boolean rightButtonShow) {
        this.rightButtonShow = rightButtonShow;
        return this;
    }

    public CommomDialog setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }
    public CommomDialog setClickTitleListern(View.OnClickListener listern) {
        this.fendatro_Click_titleListern = listern;
        return this;
    }


    @Override
    public void initView(View view) {
        fendatro_tv_dialog_title = (TextView) view.findViewById(RUtils.addRInfo(getActivity(), "id", "fendatro_tv_dialog_title"));
        // A null or empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            fendatro_tv_dialog_title.setText(title);
        }
        if (fendatro_Click_titleListern != null) {
            fendatro_tv_dialog_title.setOnClickListener(fendatro_Click_titleListern);
        }

        fendatro_tv_dialog_content = (TextView) view.findViewById(RUtils.addRInfo(getActivity(), "id", "fendatro_tv_dialog_content"));
        // Set unconditionally, so null content leaves the body empty.
        fendatro_tv_dialog_content.setText(content);
        fendatro_tv_dialog_left = (TextView) view.findViewById(RUtils.addRInfo(getActivity(), "id", "fendatro_tv_dialog_lift"));
        fendatro_tv_dialog_left.setText(leftBtnStr);
        // A caller's listener replaces the default dismiss, so it must dismiss the dialog itself
        // if that is wanted; the right button follows the same rule.
        if (liftClickListener != null) {
            fendatro_tv_dialog_left.setOnClickListener(liftClickListener);
        } else {
            fendatro_tv_dialog_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        fendatro_tv_dialog_left.setVisibility(lefitButtonShow?(View.VISIBLE):(View.GONE));
        fendatro_tv_dialog_right = (TextView) view.findViewById(RUtils.addRInfo(getActivity(), "id", "fendatro_tv_dialog_right"));
        fendatro_tv_dialog_right.setText(rightBtnStr);
        if (rightClickListener != null) {
            fendatro_tv_dialog_right.setOnClickListener(rightClickListener);
        } else {
            fendatro_tv_dialog_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        fendatro_tv_dialog_right.setVisibility(rightButtonShow?(View.VISIBLE):(View.GONE));


        // isShowOneBtn overrides rightButtonShow and hides the right button even after
        // setRightVisibility(true).
        if (isShowOneBtn) {
            fendatro_tv_dialog_right.setVisibility(View.GONE);
        }
    }
}
