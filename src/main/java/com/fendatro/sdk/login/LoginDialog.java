/*
 * Shows the SDK's login dialog, which swaps one of three child views (account login, phone login
 * or quick registration) into a single container. Each page method sets the title and rewrites the
 * labels and visibility of the two side buttons, and onClick reads those labels back to decide
 * which page comes next, so the labels act as the dialog's page state. The page choices follow the
 * flags in BaseInfo.initialation. initView(View) binds the views and listeners, registers on
 * EventBus and then picks the first page; a LoginEvent later either closes the dialog or falls
 * back to phone login.
 */
package com.fendatro.sdk.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendatro.Constants;
import com.fendatro.demo.eventbus.LoginEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.dialog.ContactCustomerServicesDialog;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;

import java.util.List;

/**
 * des:登录相关
 */
public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * 关闭按钮
     */
    private ImageView closeButton;
    /**
     * 左边文字
     */
    private TextView mLeftButton;
    /**
     * 右边文字
     */
    private TextView mRightButton;
    private TextView fendatro_tv_top_title;
    /**
     * 父类布局
     */
    private LinearLayout mBaseChildView;
    /**
     * 联系客服
     */
    private TextView fendatro_tv_customer_service;
    /**
     * 版本号
     */
    private TextView fendatro_tv_version_code;

    @Override
    public void onClick(View v) {
        // Customer service and close are handled first. Any other clicked view clears the
        // container before its label picks the next page, so a label that matches none of the
        // cases leaves the container empty.
        if (v == fendatro_tv_customer_service) {
            LogReportUtils.getDefault().onReportInterval("530");


            ContactCustomerServicesDialog contactCustomerServicesDialog = new ContactCustomerServicesDialog();
            contactCustomerServicesDialog.show(mContext.getFragmentManager(), "contactCustomerServicesDialog");

        } else if (v == closeButton) {
            dismissAllowingStateLoss();

        } else {
            mBaseChildView.removeAllViews();
            if (v == mLeftButton) {
                // Trace: after showRegisterQuickView the left button reads 手机登录 and the right
                // 账号登录, so a left click goes to setPhoneLoginType and a right click goes to
                // showAccountLoginView.
                if (mLeftButton.getText().equals("手机登录")) {
                    setPhoneLoginType();
                } else if (mLeftButton.getText().equals("账号注册")) {
                    showRegisterQuickView();
                }

            } else if (v == mRightButton) {
                if (mRightButton.getText().equals("账号登录")) {
                    LogReportUtils.getDefault().onReportInterval("100");

                    showAccountLoginView();
                } else if (mRightButton.getText().equals("已有账号")) {
                    LogReportUtils.getDefault().onReportInterval("100");

                    showAccountLoginView();
                } else if (mRightButton.getText().equals("账号注册")) {
                    showRegisterQuickView();
                }
            }
        }
    }

    /**
     * 帐号登录界面
     */
    private void showAccountLoginView() {
        // Buttons change only when init info is present; without it they keep whatever label and
        // visibility the previous page left.
        if (fendatro_tv_top_title != null) {
            fendatro_tv_top_title.setText("账号登录");
        }
        if (mLeftButton != null) {
            // Left offers phone login when can_mobile_login is 1; right offers registration when
            // can_normal_reg is 1; otherwise each is made INVISIBLE, so it keeps its space in the
            // layout.
            if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                Initialation.InfoBean info = BaseInfo.initialation.getInfo();
                if (info.getCan_mobile_login() == 1) {
                    mLeftButton.setVisibility(View.VISIBLE);
                    mLeftButton.setText("手机登录");
                } else {
                    mLeftButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        if (mRightButton != null) {
            if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                Initialation.InfoBean info = BaseInfo.initialation.getInfo();
                if (info.getCan_normal_reg() == 1) {
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightButton.setText("账号注册");
                } else {
                    mRightButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        LoginByAccountView loginByAccountView = new LoginByAccountView(mContext);
        onInflateFinishReport(loginByAccountView, "30");
        mBaseChildView.addView(loginByAccountView, getChildViewParams());
    }

    /**
     * 判断显示哪个界面
     */
    private void showLoginView() {
        boolean isYybGuide = CommonUtils.getBooleanFromMateData(mContext, "FENDATRO_IS_YYB_GUIDE");
        List<LoginInfo> loginInfos = LoginInfoUtils.getLoginInfoFormCache();

        // Cached accounts, the manifest flag or the constant flag force account login. Otherwise
        // registration, unless the phone page is asked for, with phone login as the fallback.
        // Without init info, no child view is added.
        if ((loginInfos != null && loginInfos.size() > 0) || isYybGuide || Constants.FENDATRO_ISUPDATA_ACCOUNT) {
            showAccountLoginView();

        } else {
            if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                Initialation.InfoBean info = BaseInfo.initialation.getInfo();

                // the page LoginControl asks for (argument "type") picks the phone page over registration
                String page = getArguments() == null ? null : getArguments().getString("type");
                if (info.getCan_normal_reg() == 1 && !LoginControl.PAGE_LOGIN_PHONE.equals(page)) {
                    showRegisterQuickView();
                } else {
                    setPhoneLoginType();
                }
            }
        }
    }

    /**
     * 手机登录界面,右边可以跳转到有账号界面
     */
    private void setPhoneLoginType() {
        // On the phone page the left button offers registration when can_normal_reg is 1, and the
        // right offers 已有账号 when can_normal_login is 1; onClick sends 已有账号 back to account login.
        if (fendatro_tv_top_title != null) {
            fendatro_tv_top_title.setText("手机登录");
        }

        if (mLeftButton != null) {
            if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                Initialation.InfoBean info = BaseInfo.initialation.getInfo();
                if (info.getCan_normal_reg() == 1) {
                    mLeftButton.setVisibility(View.VISIBLE);
                    mLeftButton.setText("账号注册");
                } else {
                    mLeftButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        if (mRightButton != null) {
            if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                Initialation.InfoBean info = BaseInfo.initialation.getInfo();
                if (info.getCan_normal_login() == 1) {
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightButton.setText("已有账号");
                } else {
                    mRightButton.setVisibility(View.INVISIBLE);
                }
            }
        }

        LoginByPhoneNunView loginByPhoneNunView = new LoginByPhoneNunView(mContext);
        // Unlike the other two pages, this page sends its report directly rather than through
        // onInflateFinishReport.
        LogReportUtils.getDefault().onReportInterval("70");
        mBaseChildView.addView(loginByPhoneNunView, getChildViewParams());
    }

    /**
     * 注册界面
     */
    private void showRegisterQuickView() {
        // The registration page shows the same buttons as the phone page, with the sides swapped:
        // right leads to account login and left to phone login.
        if (fendatro_tv_top_title != null) {
            fendatro_tv_top_title.setText("账号注册");
        }
        if (mRightButton != null) {
            if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                Initialation.InfoBean info = BaseInfo.initialation.getInfo();
                if (info.getCan_normal_login() == 1) {
                    mRightButton.setVisibility(View.VISIBLE);
                    mRightButton.setText("账号登录");
                } else {
                    mRightButton.setVisibility(View.INVISIBLE);
                }
            }
        }

        if (mLeftButton != null) {
            if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
                Initialation.InfoBean info = BaseInfo.initialation.getInfo();
                if (info.getCan_mobile_login() == 1) {
                    mLeftButton.setVisibility(View.VISIBLE);
                    mLeftButton.setText("手机登录");
                } else {
                    mLeftButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        RegisterQuickView registerQuickView = new RegisterQuickView(mContext);
        onInflateFinishReport(registerQuickView, "20");
        mBaseChildView.addView(registerQuickView, getChildViewParams());
    }


    /**
     * 子view的布局参数
     *
     * @return LayoutParams
     */
    private LinearLayout.LayoutParams getChildViewParams() {
        // A new params object is built on each call, so no two children share one; children are
        // full width and as tall as their content.
        LinearLayout.LayoutParams mChildViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        return mChildViewParams;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The report and unregister run only when the dialog is closed through this method.
        LogReportUtils.getDefault().onReportInterval("40");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here as well ends the subscription even when the dialog is torn down
        // without going through dismiss().
        EventBus.getDefault().unregister(this);
    }

    /**
     * 返回事件
     *
     * @param event 返回事件
     */
    public void onEventMainThread(LoginEvent event) {
        // Code 1 closes the dialog. Code 2 swaps in a fresh phone-login view but leaves the title
        // and side buttons as they were. Other codes are ignored.
        if (event.getCode() == 1) {
            dismiss();
        } else if (event.getCode() == 2) {
            ToastUtils.toastShow(mContext, "请确认SIM卡能正常使用并且短信权限已经打开");
            mBaseChildView.removeAllViews();
            mBaseChildView.addView(new LoginByPhoneNunView(mContext), getChildViewParams());
        }
    }

    @Override
    public void initView(View view) {
        // Dialog settings are applied only when a dialog exists; the view lookups below run either
        // way.
        if (getDialog() != null) {
            try {
                getDialog().setCanceledOnTouchOutside(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With FENDATRO_LOGIN_BAN_CLOSE set, the back key is consumed so the dialog cannot be
            // closed that way. All other keys pass through.
            boolean isBanBack = CommonUtils.getBooleanFromMateData(getActivity(), "FENDATRO_LOGIN_BAN_CLOSE");
            if (isBanBack) {
                getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        } else {
                            return false; //默认返回 false
                        }
                    }
                });
            }
        }
        // The isRegistered check stops a repeat call from registering twice; dismiss and onDestroy
        // undo the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views are looked up by name through RUtils. Close, both side buttons and customer
        // service get listeners without null checks, so the layout must contain all four.
        mBaseChildView = view.findViewById(RUtils.addRInfo("id", "fendatro_linearlayout_logincontrol"));
        mLeftButton = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_phonelogin"));
        fendatro_tv_customer_service = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_customer_service"));
        fendatro_tv_top_title = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        mRightButton = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_registeraccount"));

        fendatro_tv_version_code = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_version_code"));
        if (fendatro_tv_version_code != null) {
            fendatro_tv_version_code.setText("v1.9.8");
        }

        closeButton = view.findViewById(RUtils.addRInfo("id", "fendatro_btn_login_close"));
        closeButton.setOnClickListener(this);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        fendatro_tv_customer_service.setOnClickListener(this);
        // This runs last because the page methods write into the views bound above.
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // With can_normal_login 0, phone login comes first if can_mobile_login is 1, else
        // registration if can_normal_reg is 1. For example, flags (0,0,1) give registration and
        // (0,0,0) leave the container empty. With can_normal_login 1, showLoginView decides. Any
        // other value, or missing init info, adds no page.
        if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) {
            Initialation.InfoBean info = BaseInfo.initialation.getInfo();
            //1. 常规账号登录是否开启
            if (info.getCan_normal_login() == 0) {
                //2.如果为0且手机号快登开启,则显示手机号登录
                if (info.getCan_mobile_login() == 1) {
                    setPhoneLoginType();
                } else if (info.getCan_mobile_login() == 0 && info.getCan_normal_reg() == 1) {
                    showRegisterQuickView();
                }
                //3.如果常规登录和手机号登录都没有就不处理了
            } else if (info.getCan_normal_login() == 1) {
                showLoginView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clearing the container on teardown detaches the child views from it; any exception
            // is only logged.
            if (mBaseChildView != null) {
                mBaseChildView.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LoginDialog onDestroyView:" + e.getMessage());
        }
    }

    @Override
    public String getLayoutId() {
        return "fendatro_login_child";
    }


    /**
     * 历史公告
     */
    public static class HistoryAnnouncementFragment extends Fragment {
        /**
         * The view is inflated once and reused across onCreateView calls.
         */
        private View mConvertView;
        private Context mContext;
        private ListView fendatro_lv_history_announcement;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (mConvertView == null) {
                mConvertView = inflater.inflate(RUtils.addRInfo("layout", "fendatro_fragment_history_announce"), null);
            }
            // A reused view may still be attached to its earlier container, and Android allows a
            // view only one parent, so it is detached before being returned.
            ViewGroup viewGroup = (ViewGroup) mConvertView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mConvertView);
            }
            initView();
            return mConvertView;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // Set here because onAttach runs before onCreateView, so initView has a context for
            // the adapter.
            mContext = activity;
        }

        private void initView() {
            fendatro_lv_history_announcement = mConvertView.findViewById(RUtils.addRInfo("id", "fendatro_lv_history_announcement"));
            CommonAdapter<String> commonAdapter = new CommonAdapter<String>(mContext, RUtils.addRInfo("layout", "fendatro_item_history_announcement")) {
                @Override
                public void convert(ViewHolder viewHolder, String s, int position, View convertView) {

                }
            };
            fendatro_lv_history_announcement.setAdapter(commonAdapter);
        }
    }

}
