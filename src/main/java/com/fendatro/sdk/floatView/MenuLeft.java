/*
 * Builds a transparent, focusable popup menu from the fendatro_floatview_left_bg layout, shown
 * beside the floating ImageButton passed in, and turns taps on its items into SDK actions. The
 * constructor inflates and wires every view once, so setRedPoint and onClick rely on initMenu
 * having found each id. A tap opens the account, customer-service or gift-bag dialog, or sends an
 * unlogin request, and then closes the popup. The context must be an Activity, because the dialogs
 * and the progress indicator are attached through it.
 */
package com.fendatro.sdk.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatro.Code;
import com.fendatro.SDK;
import com.fendatro.sdk.dialog.AccountDialog;
import com.fendatro.sdk.dialog.ContactCustomerServicesDialog;
import com.fendatro.sdk.dialog.GiftBagDialog;
import com.fendatro.sdk.dialog.callback.LogOutListern;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;

/**
 * 
 * 功能描述:悬浮窗左侧布局
 */
public class MenuLeft extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
    private Context mContext;
    private View mMeunView;
    private LinearLayout mRGroup;
    /**
     * 首页按钮
     */
    private TextView mRbtnHomepage;
    /**
     * 咨询按钮
     */
    private TextView mRbtnMSG;
    /**
     * 客服按钮
     */
    private TextView mRbtnGift;
    /**
     * 注销按钮
     */
    private TextView mRbtnCustomService;
    /**
     * 礼包按钮
     */
    private RelativeLayout mRbtnPackage;
    /**
     * 礼包红点
     */
    private ImageView mRedPoint;

    /**
     * 悬浮窗
     */
    private ImageButton mFloatView;

    /**
     * 初始化菜单布局
     *
     * @param context
     * @param floatView 悬浮窗按钮
     */
    public MenuLeft(Context context, ImageButton floatView) {
        mContext = context;
        // Kept only for its left edge, which onTouch compares with the touch x to decide whether
        // to dismiss.
        mFloatView = floatView;
        initMenu();
    }

    /**
     * 提供显示礼包是否有新活动
     *
     * @param isRed 显示有无礼包红点，true 显示 false不显示
     */
    public void setRedPoint(boolean isRed) {
        // INVISIBLE rather than GONE keeps the dot's space, so toggling it does not shift the
        // package button's layout.
        if (isRed) {
            mRedPoint.setVisibility(View.VISIBLE);
        } else {
            mRedPoint.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Views are looked up by resource name through RUtils. If an id is missing from
     * fendatro_floatview_left_bg, its field stays null and the listener calls below throw.
     */
    private void initMenu() {
        // Inflated with a null root, so the root element's layout_ attributes are not applied; the
        // popup size comes from the WRAP_CONTENT calls at the end of this method.
        mMeunView = LayoutInflater.from(mContext).inflate(RUtils.addRInfo("layout", "fendatro_floatview_left_bg"), null, false);
        //赋值button
        mRGroup = (LinearLayout) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rg_float_radiogroup_left"));
        mRbtnHomepage = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_account_left"));
        mRbtnMSG = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_msg_left"));
        mRbtnGift = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_gift_left"));
        mRbtnCustomService = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_customservice_left"));
        mRbtnPackage = (RelativeLayout) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_package_left"));
        mRedPoint = (ImageView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_iv_red_dot"));
        // Only the container gets the touch listener; touches taken by the clickable child items
        // go to onClick instead.
        mRGroup.setOnTouchListener(this);

        //赋值菜单，高，宽
        setContentView(mMeunView);
        setFocusable(true);
        // Outside touches close the popup, together with the fully transparent background set
        // next.
        setOutsideTouchable(true);
        setFocusable(true);
        //背景透明
        setBackgroundDrawable(new ColorDrawable(0));

        //设置按钮监听
        mRbtnHomepage.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);
        mRbtnCustomService.setOnClickListener(this);
        mRbtnPackage.setOnClickListener(this);
        //设置高宽
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Branches match by identity against the views found in initMenu: the homepage item opens
        // the account dialog, mRbtnGift opens the customer-service dialog, mRbtnCustomService logs
        // out, and the package item opens the gift bag.
        if (v == mRbtnHomepage) {
            //首页按钮逻辑
            AccountDialog userCenterDialog = new AccountDialog();
            // If the account dialog reports a logout, this callback closes the popup as well.
            userCenterDialog.setLogOutListern(new LogOutListern() {
                @Override
                public void logOut() {
                    MenuLeft.this.dismiss();
                }
            });
            // The cast fails with ClassCastException if the context is not an Activity.
            userCenterDialog.show(((Activity) mContext).getFragmentManager(), "accountDialog");
        } else if (mRbtnGift == v) {
            ContactCustomerServicesDialog contactCustomerServicesDialog = new ContactCustomerServicesDialog();
            contactCustomerServicesDialog.show(((Activity) mContext).getFragmentManager(), "contactCustomerServicesDialog");
        } else if (mRbtnCustomService == v) {
            // 注销按钮逻辑
            HttpUtils.getInstance().postBASE_URL()
                    .addDo("unlogin")
                    .isShowprogressDia((Activity) mContext, true, "正在注销")
                    .build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                // Runs only on a successful unlogin response: it reports CODE_LOGOUT_SUCCESS to
                // the SDK, stores isautologin false so auto-login is off, and dismisses again.
                @Override
                protected void onNext(LoginReturn results) {
                    SDK.getInstance().onResult(Code.CODE_LOGOUT_SUCCESS, "logout success");
                    //true 自动登录。false 不自动登录
                    SPUtils.put(MenuLeft.this.mContext, "isautologin", false);
                    MenuLeft.this.dismiss();
                }
            });
        } else if (mRbtnPackage == v) {
            //礼包逻辑
            GiftBagDialog giftBagDialog = new GiftBagDialog();
            giftBagDialog.show(((Activity) mContext).getFragmentManager(), "giftBagDialog");
            // Opening the gift bag counts as seeing it, so the dot stays hidden until
            // setRedPoint(true) is called again.
            mRedPoint.setVisibility(View.INVISIBLE);
        }
        // Runs after every branch, including logout, so the popup closes at once while the unlogin
        // request is still pending.
        dismiss();//关闭PopupWindow
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // x is relative to the touched container, while getLeft is relative to the float button's
        // parent; with the button's left at 300, a touch at x 320 dismisses and one at x 120 does
        // not.
        float x = event.getX();
        if (x > mFloatView.getLeft()) {

            dismiss();
        }
        // Returning false leaves the event unconsumed, so the container's normal handling still
        // runs.
        return false;
    }
}
