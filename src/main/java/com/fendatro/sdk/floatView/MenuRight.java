/*
 * Right-side version of the floating menu: inflates fendatro_floatview_right_bg into a
 * transparent, focusable popup next to the floating ImageButton and maps item taps to SDK actions.
 * Here the homepage-named item sends the unlogin request and the customservice-named item opens
 * the account dialog. Every tap closes the popup. Each dismissal, whether by tap, outside touch or
 * logout, goes through the dismiss listener, which passes a message to mHandler when one is set.
 * The context must be an Activity.
 */
package com.fendatro.sdk.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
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
 * 功能描述:控制右侧悬浮窗
 */
public class MenuRight extends PopupWindow implements View.OnClickListener, View.OnTouchListener {

    private Context mContext;

    private View mMeunView;

    private LinearLayout mRGroup;

    private TextView mRbtnHomepage;
    private TextView mRbtnGift;
    private TextView mRbtnCustomService;
    private RelativeLayout mRbtnPackage;

    private ImageView mRedPoint;

    private ImageButton mFloatView;
    /**
     * Receiver of the dismiss notification; while it is null, dismissals send nothing.
     */
    private Handler mHandler;

    public MenuRight(Context context, ImageButton floatView) {
        mContext = context;
        // Kept only for its left edge, which onTouch compares with the touch x.
        mFloatView = floatView;
        initMenu();
    }

    /**
     * 提供显示礼包是否有新活动
     *
     * @param isRed 显示有无礼包红点，true 显示 false不显示
     */
    public void setRedPoint(boolean isRed) {

        // INVISIBLE keeps the dot's space, so toggling it leaves the package item's layout
        // unchanged.
        if (isRed) {
            mRedPoint.setVisibility(View.VISIBLE);
        } else {
            mRedPoint.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Views are looked up by resource name through RUtils. If an id is missing from
     * fendatro_floatview_right_bg, its field stays null and the listener calls below throw.
     */
    private void initMenu() {
        // Inflated with a null root, so the popup's size comes from the WRAP_CONTENT settings
        // below, not from the layout's root attributes.
        mMeunView = LayoutInflater.from(mContext).inflate(RUtils.addRInfo("layout", "fendatro_floatview_right_bg"), null, false);
        mRGroup = (LinearLayout) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rg_float_radiogroup_right"));
        mRbtnHomepage = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_account_right"));
        mRbtnGift = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_gift_right"));
        mRbtnCustomService = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_customservice_right"));
        mRbtnPackage = (RelativeLayout) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_package_right"));
        mRedPoint = (ImageView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_iv_red_dot"));
        // Touches taken by the clickable child items never reach this listener; they go to
        // onClick.
        mRGroup.setOnTouchListener(this);

        //赋值菜单，高，宽
        setContentView(mMeunView);
        mRbtnHomepage.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);
        mRbtnCustomService.setOnClickListener(this);
        mRbtnPackage.setOnClickListener(this);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the popup, which also triggers the dismiss listener below.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        //背景透明
        this.setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        //关闭的时候，发送一条消息
        setOnDismissListener(new OnDismissListener() {
            // Called on every dismissal, including the one at the end of onClick and the one in
            // the logout callback.
            @Override
            public void onDismiss() {
                if (mHandler == null) {
                    return;
                }
                // obtainMessage returns a Message already targeted at mHandler; the handler
                // receives what 10025 with obj false.
                Message message = mHandler.obtainMessage();
                message.what = 10025;
                message.obj = false;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This item sends the unlogin request; the casts here and below need the context to be an
        // Activity.
        if (v == mRbtnHomepage) {
            //注销按钮逻辑
            HttpUtils.getInstance().postBASE_URL()
                    .addDo("unlogin")
                    .isShowprogressDia((Activity) mContext, true, "正在注销")
                    .build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                // Runs only on a successful response: it reports CODE_LOGOUT_SUCCESS to the SDK,
                // stores isautologin false so auto-login is off, and dismisses again.
                @Override
                protected void onNext(LoginReturn results) {
                    SDK.getInstance().onResult(Code.CODE_LOGOUT_SUCCESS, "logout success");
                    //true 自动登录。false 不自动登录
                    SPUtils.put(MenuRight.this.mContext, "isautologin", false);
                    MenuRight.this.dismiss();
                }
            });
        } else if (mRbtnGift == v) {
            //咨询按钮逻辑
            ContactCustomerServicesDialog contactCustomerServicesDialog = new ContactCustomerServicesDialog();
            // mRbtnGift opens the customer-service contact dialog.
            contactCustomerServicesDialog.show(((Activity) mContext).getFragmentManager(), "contactCustomerServicesDialog");
        } else if (mRbtnCustomService == v) {
            //首页按钮逻辑
            AccountDialog userCenterDialog = new AccountDialog();
            // If the account dialog reports a logout, this callback also closes the popup and so
            // sends the dismiss message.
            userCenterDialog.setLogOutListern(new LogOutListern() {
                @Override
                public void logOut() {
                    MenuRight.this.dismiss();
                }
            });
            userCenterDialog.show(((Activity) mContext).getFragmentManager(), "accountDialog");
        } else if (mRbtnPackage == v) {
            //礼包逻辑
            GiftBagDialog giftBagDialog = new GiftBagDialog();
            giftBagDialog.show(((Activity) mContext).getFragmentManager(), "giftBagDialog");
            // Opening the gift bag hides the dot until setRedPoint(true) is called again.
            mRedPoint.setVisibility(View.INVISIBLE);
        }
        // Runs after every branch, so the popup closes before any dialog or the logout request
        // finishes.
        dismiss();//关闭PopupWindow
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates differ in origin: x is within the container, getLeft within the float
        // button's parent; with left at 300, x 320 dismisses and x 120 does not.
        float x = event.getX();
        if (x > mFloatView.getLeft()) {
            dismiss();
        }
        // Returning false leaves the event unconsumed for the container's own handling.
        return false;
    }
}
