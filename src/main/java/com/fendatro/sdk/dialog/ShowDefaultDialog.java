/*
 * Shows one shared text prompt dialog with an optional title, a content message and one or two
 * buttons. Callers get the shared instance through getDefault, which clears the previous caller's
 * title, content, listeners and one-button flag. They then chain the setters and call show. When
 * the view is built, initView copies that configuration into the layout's views, and onStart sizes
 * the window from the screen dimensions. The isShowPending flag is set in show and cleared in
 * onDestroyView, which keeps the single instance from being added twice.
 */
package com.fendatro.sdk.dialog;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.fendatro.sdk.utils.RUtils;

/**
 *
 * 自定义dialog,文字提示框 内容,标题 可设置
 * 单例创建  一次页面生命周期仅一个,防止点击弹出多个堆叠后无法取消
 *
 */

public class ShowDefaultDialog extends BaseDialogFragment {

    /**
     * Shared by every caller. It is created lazily on the first getDefault call and never cleared,
     * so the same fragment object is reused for every prompt.
     */
    private static ShowDefaultDialog defaultInstance;

    private TextView fendatro_tv_dialog_title,fendatro_tv_dialog_content,fendatro_tv_dialog_lift,fendatro_tv_dialog_right;
    /**
     * 控制一个还是两个按钮
     */
    private boolean isShowOneBtn=false;

    public static ShowDefaultDialog getDefault(){
        if(defaultInstance==null){
            synchronized (ShowDefaultDialog.class){
                if(defaultInstance==null){
                    defaultInstance=new ShowDefaultDialog();
                }
            }
        }
        // Resets the per-use configuration on every call, not only on creation. A caller that
        // skips a setter therefore gets the defaults (two buttons, the layout's title, dismissing
        // buttons) instead of the previous caller's values. The cancelable state and isShowPending
        // are not reset here.
        defaultInstance.isShowOneBtn=false;
        defaultInstance.title=null;
        defaultInstance.content=null;
        defaultInstance.liftClickListener=null;
        defaultInstance.rightClickListener=null;
        defaultInstance.fendatro_Click_titleListern=null;
        return defaultInstance;
    }

    private String title;
    private String content;

    private View.OnClickListener liftClickListener;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener fendatro_Click_titleListern;

    /**
     * True from a successful show until onDestroyView. It covers the gap before the fragment
     * becomes visible, when the isVisible check alone would still let a second show through.
     */
    private boolean isShowPending=false;

    /**
     * Chainable wrapper over setCancelable. Because getDefault does not reset it, the value
     * carries over to later uses of the shared instance.
     */
    public ShowDefaultDialog setDiaCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public ShowDefaultDialog setShowOneBtn(boolean showOneBtn) {
        isShowOneBtn = showOneBtn;
        return this;
    }

    public ShowDefaultDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShowDefaultDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ShowDefaultDialog setLiftClickListener(View.OnClickListener liftClickListener) {
        this.liftClickListener = liftClickListener;
        return this;
    }

    public ShowDefaultDialog setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public ShowDefaultDialog setClickTitleListern(View.OnClickListener fendatro_Click_titleListern) {
        this.fendatro_Click_titleListern = fendatro_Click_titleListern;
        return this;
    }

    @Override
    public void initView(View view) {
        fendatro_tv_dialog_title=(TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_title"));
        // A null or empty title leaves whatever text the layout already defines.
        if(!TextUtils.isEmpty(title)){
            fendatro_tv_dialog_title.setText(title);
        }
        if(fendatro_Click_titleListern!=null){
            fendatro_tv_dialog_title.setOnClickListener(fendatro_Click_titleListern);
        }

        fendatro_tv_dialog_content=(TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_content"));
        // Content is set even when null, so an earlier message never stays on screen.
        fendatro_tv_dialog_content.setText(content);

        fendatro_tv_dialog_lift=(TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_lift"));
        fendatro_tv_dialog_lift.setText("确定");
        // A supplied listener replaces the default dismiss, so it must close the dialog itself if
        // the prompt should go away. The right button follows the same rule.
        if(liftClickListener!=null){
            fendatro_tv_dialog_lift.setOnClickListener(liftClickListener);
        }else{
            fendatro_tv_dialog_lift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        fendatro_tv_dialog_right=(TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_right"));
        fendatro_tv_dialog_right.setText("取消");
        if(rightClickListener!=null){
            fendatro_tv_dialog_right.setOnClickListener(rightClickListener);
        }else{
            fendatro_tv_dialog_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // The right button still gets its text and listener above. This step only removes it from
        // view, leaving the left button as the single choice.
        if(isShowOneBtn){
            fendatro_tv_dialog_right.setVisibility(View.GONE);
        }

    }


    // 重写show() 以免dialog重复打开
    @Override
    public void show(FragmentManager manager, String tag) {
        //dialog.show() 后会立即走这个方法
        if (!isVisible() && !isShowPending) {
            // Runs only when the fragment is neither visible nor already being shown. The flag is
            // raised straight after, so a repeated call before the dialog appears is ignored.
            super.show(manager, tag);
            isShowPending=true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag once the view is torn down lets the shared instance be shown again
        // after it is dismissed.
        isShowPending=false;
    }

    @Override
    public void onStart() {
        super.onStart();

        //获得屏幕宽高尺寸
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        // Returns without sizing when there is no dialog window. In landscape the window takes 70%
        // of the width and 80% of the height. In portrait it takes 90% of the width, with a height
        // of 80% of the width. For example, a 1080x1920 portrait screen gives 972x864, and a
        // 1920x1080 landscape screen gives 1344x864.
        if(getDialog()==null || getDialog().getWindow()==null){
            return;
        }
        //区分横竖屏
        if (dmDisplayMetrics.widthPixels>dmDisplayMetrics.heightPixels){
            //横屏
            getDialog().getWindow().setLayout((int) (dmDisplayMetrics.widthPixels*0.7), (int) (dmDisplayMetrics.heightPixels*0.8));
        }else{
            //竖屏
            getDialog().getWindow().setLayout((int) (dmDisplayMetrics.widthPixels*0.9), (int) (dmDisplayMetrics.widthPixels*0.8));
        }

    }

    @Override
    public String getLayoutId() {
        // Layout resource name, given as a name string like the view ids resolved through RUtils
        // in initView.
        return "fendatro_dialog_showdefault";
    }

}
