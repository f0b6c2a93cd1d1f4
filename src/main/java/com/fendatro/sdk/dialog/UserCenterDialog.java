/*
 * Shows a bottom-left user-center panel: a list of rows built from a fixed base set, the static
 * init config in BaseInfo and manifest meta-data flags. Tapping a row opens another dialog, a web
 * page or a logout request, chosen by the row's visible label. Red-dot state for the message and
 * customer-service rows lives in static BaseInfo flags. Bundle arguments seed them, EventBus
 * events update them, and the adapter reads them on every redraw; when the view is destroyed they
 * are summed up into one float-view event. Event handlers are registered in initView and
 * unregistered in onDestroyView. Showing the panel hides the float view, and dismissing it
 * restores the float view unless the account dialog reported a logout.
 */
package com.fendatro.sdk.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendatro.Code;
import com.fendatro.SDK;
import com.fendatro.demo.eventbus.AccountChangeEvent;
import com.fendatro.demo.eventbus.AccountChangeLogoutEvent;
import com.fendatro.demo.eventbus.AccountUpgradeEvent;
import com.fendatro.demo.eventbus.CustomRedDotEvent;
import com.fendatro.demo.eventbus.MsgRedDotEvent;
import com.fendatro.demo.eventbus.RedDotInFloatViewEvent;
import com.fendatro.demo.eventbus.RedPointShowEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.API;
import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.dialog.callback.LogOutListern;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.model.NoticeBean;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.thread.FloatViewExecutor;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Rows are told apart by their label text, not by position, so config can reorder or drop rows
 * while rendering and click handling still match on the same strings.
 */
public class UserCenterDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener{

    private LinearLayout fendatro_ll_top;
    private ListView fendatro_user_center_lv;
    private ImageView fendatro_iv_red_dot;
    private CommonAdapter<String> adapter;
    private ArrayList<String> datas;
    /**
     * Base rows in display order: account, customer service, gift bag, messages. The gift row must
     * stay at index 2 because initView removes it by index.
     */
    private String[] datasArrays={
            "账号","客服","礼包","消息"
    };
    private String time;
    private TextView fendatro_user_center_banner_tv;
    private TextView fendatro_user_center_account;
    private TextView fendatro_tv_user_account; //用户账号ID
    private ImageView fendatro_iv_close_dia;
    private TextView fendatro_tv_account;
    private TextView fendatro_tv_customer_service;
    private TextView fendatro_tv_gift_bag;
    private TextView fendatro_tv_forum;
    private TextView fendatro_tv_announcement;
    private ImageView fendatro_iv_personicon;
    private TextView fendatro_tv_official_website;
    /**
     * Set only by the account dialog's logout callback. It stops onDismiss from bringing the float
     * view back.
     */
    private boolean isLogOut = false;
    /**
     * Latches a pending customer-service red dot. While true, an incoming "off" event is ignored;
     * opening the customer-service row clears it, so the next "off" event hides the dot.
     */
    boolean isLatestCustom;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The enter/exit animation is a style resource looked up by name through RUtils instead of
        // a compiled R field.
        getDialog().getWindow().getAttributes().windowAnimations = RUtils.addRInfo(mContext, "style","FragmentDialogAnimation");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The panel is sized from the host activity's display metrics.
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog()!=null&&getDialog().getWindow()!=null){

            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            window.setAttributes(wlp);


            // In landscape both sides come from the height. For example, 1920x1080 gives 918 wide
            // by 972 high; a portrait 1080x1920 screen gives 756 wide by 1824 high.
            if (dm.widthPixels > dm.heightPixels){
                getDialog().getWindow().setLayout((int)(dm.heightPixels*0.85),
                        (int)(dm.heightPixels*0.9));
            }else{

                getDialog().getWindow().setLayout((int)(dm.widthPixels*0.7),
                        (int)(dm.heightPixels*0.95));
            }
        }

    }
    @Override
    public void initView(View view) {

        // Arguments overwrite the static red-dot flags. A missing key reads as false, so a bundle
        // without these keys clears any earlier dot state.
        Bundle bundle = getArguments();
        if (bundle != null) {
            BaseInfo.isCustomRedPoint = bundle.getBoolean("isLocalCustomRedDot");
            BaseInfo.isMsgRedPoint = bundle.getBoolean("isLocalMsgRedDot");
        }
        // Paired with the unregister at the end of onDestroyView; events reach this instance only
        // while its view exists.
        EventBus.getDefault().register(this);

        fendatro_user_center_account = (TextView) view.findViewById(RUtils.addRInfo("id","fendatro_user_center_account"));
        fendatro_iv_red_dot = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_red_dot"));
        // The user name is written only when a user with a non-empty name exists; otherwise the
        // layout's own text stays.
        if (SDK.getInstance().getUser()!=null&&!TextUtils.isEmpty(SDK.getInstance().getUser().getUsername())){

        fendatro_user_center_account.setText(SDK.getInstance().getUser().getUsername());
        }
        datas = new ArrayList<String>(Arrays.asList(datasArrays));
        // Runs before any other add or remove, so index 2 is still the gift row when the meta-data
        // flag is true.
        if (CommonUtils.getBooleanFromMateData(getActivity(), "FENDATRO_BANSHUBAO")) {
            datas.remove(2);
        }
        fendatro_user_center_lv = (ListView) view.findViewById(RUtils.addRInfo("id", "fendatro_user_center_lv"));
        // Each bind picks the icon by label and reads the static red-dot flags, so
        // notifyDataSetChanged is how a flag change reaches the screen.
        adapter = new CommonAdapter<String>(mContext, RUtils.addRInfo("layout", "fendatro_item_account")) {
            @Override
            public void convert(ViewHolder holder, String item, int position, View convertView) {
                holder.setText(RUtils.addRInfo("id", "fendatro_account_tv"), item);
                if (item.equals("账号")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"), RUtils.addRInfo("drawable", "fendatro_account_account"));
                } else if (item.equals("客服")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"), RUtils.addRInfo("drawable", "fendatro_account_service"));
                    if (BaseInfo.isCustomRedPoint) {
                        holder.setVisible(RUtils.addRInfo("id", "fendatro_account_reddot_iv"), true);
                    } else {
                        holder.setVisible(RUtils.addRInfo("id", "fendatro_account_reddot_iv"), false);
                    }
                } else if (item.equals("礼包")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"), RUtils.addRInfo("drawable", "fendatro_account_gift"));
                } else if (item.equals(BaseInfo.logo_name)) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"), RUtils.addRInfo("drawable", "fendatro_account_red_bag"));
                } else if (item.equals("消息")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"), RUtils.addRInfo("drawable", "fendatro_account_service"));
                    if (BaseInfo.isMsgRedPoint) {
                        holder.setVisible(RUtils.addRInfo("id", "fendatro_account_reddot_iv"), true);
                    } else {
                        holder.setVisible(RUtils.addRInfo("id", "fendatro_account_reddot_iv"), false);
                    }
                } else if (item.equals("切换账号")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"), RUtils.addRInfo("drawable", "fendatro_account_logout"));
                } else if (item.equals("隐私协议")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"), RUtils.addRInfo("drawable", "fendatro_account_service"));
                } else if (item.equals("注销")) {
                    holder.setImageResource(RUtils.addRInfo("id", "fendatro_account_iv"), RUtils.addRInfo("drawable", "fendatro_account_service"));
                }

            }
        };

        // The activity row is appended when either status field is 1 and the activity type equals
        // "21".
        if ((BaseInfo.activity_status == 1 || BaseInfo.status == 1) && BaseInfo.activity_type.equals("21")) {
            datas.add(BaseInfo.logo_name);
        }

        if (BaseInfo.initialation!=null){

            if (BaseInfo.initialation!=null&&BaseInfo.initialation.getInfo()!=null){
                Initialation.InfoBean info = BaseInfo.initialation.getInfo();
                // The privacy row appears only when the agreement status is 1; the click handler
                // checks the same value again.
                if (info.getPrivacy_agreement_config().getPrivacy_agreement_status()==1){
                    datas.add("隐私协议");
                }
                // With fast login on, this row is left out, and the switch-account row below
                // opens SwitchAccountDialog instead of logging out.
                if (info.getIs_show_account_cancel()==1&& !CommonUtils.getBooleanFromMateData(getActivity(),"FENDATRO_USE_FAST_LOGIN")){
                    datas.add("注销");
                }

                // Message and customer-service rows are removed by value unless their config
                // switch equals 1. Removing a label that is not in the list changes nothing.
                if (info.getConfig().getMCus()!=1){
                    datas.remove("消息");
                }
                if (info.getConfig().getSCus()!=1){
                    datas.remove("客服");
                }
            }
        }
        // Added last, so switch-account is always the bottom row.
        datas.add("切换账号");
        // The final order is base rows (minus removals), then the optional activity, privacy and
        // cancellation rows, then switch-account.
        adapter.setDatas(datas);
        fendatro_user_center_lv.setAdapter(adapter);
        fendatro_user_center_lv.setDivider(null);
        // With no divider drawable, the 30-pixel divider height only adds spacing between rows.
        fendatro_user_center_lv.setDividerHeight(30);
        fendatro_user_center_lv.setOnItemClickListener(this);

    }



    @Override
    public String getLayoutId() {
        return "fendatro_dialog_user_center_n";
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The label is read from the clicked row's ViewHolder tag, which is set by CommonAdapter.
        // A row without the text view is ignored.
        ViewHolder holder= (ViewHolder) view.getTag();
        TextView fendatro_account_tv = (TextView) holder.getView(RUtils.addRInfo("id", "fendatro_account_tv"));
        if (fendatro_account_tv ==null){
            return;
        }
        if (fendatro_account_tv.getText().equals("账号")){
            // Each row sends its own interval-report code to LogReportUtils before acting.
            LogReportUtils.getDefault().onReportInterval("190");;
            AccountDialog accountDialog = new AccountDialog();
            // Setting isLogOut before dismiss lets onDismiss skip resumePop, so the float view
            // stays hidden after logging out.
            accountDialog.setLogOutListern(new LogOutListern() {
                @Override
                public void logOut() {
                    isLogOut = true;
                    dismiss();
                }
            });
            accountDialog.show(getFragmentManager(), "accountDialog");
        }else if (fendatro_account_tv.getText().equals("客服")){
            LogReportUtils.getDefault().onReportInterval("530");

            ContactCustomerServicesDialog contactCustomerServicesDialog = new ContactCustomerServicesDialog();
            // Opening customer service releases the red-dot latch; the dot itself is cleared only
            // by a later "off" CustomRedDotEvent.
            isLatestCustom=false;
            contactCustomerServicesDialog.show(mContext.getFragmentManager(),
                    "contactCustomerServicesDialog");

        }else if (fendatro_account_tv.getText().equals("礼包")){
            LogReportUtils.getDefault().onReportInterval("400");
            GiftBagDialog giftBagDialog = new GiftBagDialog();
            giftBagDialog.show(getFragmentManager(),"giftBagDialog");
        }else if (fendatro_account_tv.getText().equals(BaseInfo.logo_name)){

            // The activity page needs role data for its URL placeholders; without it a toast says
            // a role must be created or chosen in game first.
            if (SDK.getInstance().getActivityRoleData()!=null) {

                // When sdk_show_type is 1 the page opens in an in-app WebViewDialog with the close
                // button hidden, and the filled-in URL is passed as the show tag; otherwise it
                // opens in CommonWebActivity.
                if (BaseInfo.sdk_show_type == 1){
                    WebViewDialog webViewDialog = new WebViewDialog();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hideClose",true);
                    webViewDialog.setArguments(bundle);
                    webViewDialog.Type(WebViewDialog.TYPE_ACTIVITY);
                    webViewDialog.show(mContext.getFragmentManager(), injectIsParams(BaseInfo.activity_url));

                }else{
                    mContext.startActivity(new Intent(mContext, CommonWebActivity.class)
                            .putExtra("url", injectIsParams(BaseInfo.activity_url)));
                }
            }else{
                ToastUtils.toastShow(SDK.getInstance().getActivity(),"需要创角或选择角色进入游戏后才开启红包活动");

            }

        }else if (fendatro_account_tv.getText().equals("消息")){
            // Opening messages clears the static flag and the float-view executor state, then
            // redraws, so the row's dot disappears at once.
            BaseInfo.isMsgRedPoint=false;
            FloatViewExecutor.setMaxIdState(false);
            adapter.notifyDataSetChanged();
            MsgDialog msgDialog = new MsgDialog();
            msgDialog.show(getFragmentManager(),"msgDialog");

        }else if (fendatro_account_tv.getText().equals("切换账号")){
            LogReportUtils.getDefault().onReportInterval("370");
            // With fast login enabled, switching opens SwitchAccountDialog and the session is
            // kept. Otherwise an "unlogin" request runs behind a progress dialog. On success it
            // reports CODE_LOGOUT_SUCCESS, turns off auto-login and dismisses. isLogOut is not set
            // on this path, so the float view comes back.
            if (getActivity() != null && CommonUtils.getBooleanFromMateData(getActivity(), "FENDATRO_USE_FAST_LOGIN")) {
                SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog();
                switchAccountDialog.show(getFragmentManager(), "switchAccountDialog");
            } else {

                HttpUtils.getInstance().
                        postBASE_URL().addDo("unlogin").isShowprogressDia(mContext, true, "正在注销").build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class
                ) {
                    @Override
                    protected void onNext(LoginReturn bean) {
                        SDK.getInstance().onResult(Code.CODE_LOGOUT_SUCCESS, "logout success");
                        SPUtils.put(mContext, "isautologin", false);
                        // dismissAllowingStateLoss is used because the network callback may arrive
                        // after the activity has saved its state, when a plain dismiss would
                        // throw.
                        dismissAllowingStateLoss();
                    }
                });
            }
        }else if (fendatro_account_tv.getText().equals("隐私协议")){

            // Reads the current privacy config again from the static BaseInfo at click time rather
            // than from initView.
            Initialation.InfoBean.PrivacyAgreementConfigBean privacyAgreementConfig = BaseInfo.initialation.getInfo().getPrivacy_agreement_config();

            if (privacyAgreementConfig.getPrivacy_agreement_status()==1) {
                TemporaryAgreementDialog agreementDialog = new TemporaryAgreementDialog();
                agreementDialog.hideLeft();
                Bundle bundle = new Bundle();
                bundle.putParcelable("PermissionDataManager",privacyAgreementConfig);
                agreementDialog.setArguments(bundle);
                // Only the right button does anything: it tells the server the agreement has been
                // read.
                agreementDialog.setOnButtonClickListener(new TemporaryAgreementDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftButtonClick() {
                    }
                    @Override
                    public void onRightButtonClick() {
                        alreadyReadPrivacy();
                    }
                });

                agreementDialog.show(mContext.getFragmentManager(), "TemporaryAgreementDialog");
            }
        }else if (fendatro_account_tv.getText().equals("注销")){

            // The cancellation row does nothing when the config or its URL is missing. Otherwise
            // the URL is passed as the WebViewDialog's show tag.
            if (BaseInfo.initialation==null||BaseInfo.initialation.getInfo()==null){
                return;
            }
            Initialation.InfoBean info = BaseInfo.initialation.getInfo();
            if (TextUtils.isEmpty(info.getAccount_cancel_url())) {
                return;
            }
            WebViewDialog webViewDialog = new WebViewDialog();
            webViewDialog.show(mContext.getFragmentManager(), info.getAccount_cancel_url());
        }
    }

    /**
     * Posts "get_gg" with type 0 and shows the top red dot only when the unread count is above
     * zero. It is called only from the RedPointShowEvent handler.
     */
    private void initRedPoint(){
        HttpUtils.getInstance().postBASE_URL().addDo("get_gg")
                .addParams("type", "0")
                .build().execute(new CallBackAdapter<NoticeBean>(NoticeBean.class) {
            @Override
            protected void onNext(NoticeBean bean) {

                Log.e("未读消息数量:" + bean.getNums());

                if (bean.getNums() > 0) {
                    fendatro_iv_red_dot.setVisibility(View.VISIBLE);
                } else {
                    fendatro_iv_red_dot.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Starts CommonWebActivity with the given url as its "url" extra; the name argument is not
     * used.
     */
    private void startWeb(String name, String url){
        mContext.startActivity(new Intent(mContext, CommonWebActivity.class)
                .putExtra("url", url));
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Hides the float view while the panel is up; onDismiss decides whether it comes back.
        FloatView.getInstance().ondismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!isLogOut) {
            FloatView.getInstance().resumePop();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Tells the float view the combined dot state: a single false event when neither flag is
        // set, otherwise an event that carries which of the two rows has a dot.
        if (!BaseInfo.isMsgRedPoint&& !BaseInfo.isCustomRedPoint) {
            EventBus.getDefault().post(new RedDotInFloatViewEvent(false));
        }else {
            MsgRedDotEvent msgRedDotEvent=null;
            CustomRedDotEvent customRedDotEvent=null;
            if (BaseInfo.isMsgRedPoint&&!BaseInfo.isCustomRedPoint){
                msgRedDotEvent=new MsgRedDotEvent(true);
                customRedDotEvent=new CustomRedDotEvent(false);
            }else if (!BaseInfo.isMsgRedPoint&&BaseInfo.isCustomRedPoint){
                msgRedDotEvent=new MsgRedDotEvent(false);
                customRedDotEvent=new CustomRedDotEvent(true);
            }
            EventBus.getDefault().post(new RedDotInFloatViewEvent(true,customRedDotEvent,msgRedDotEvent));

        }
        // Unregistered after posting, so this instance stops handling the events it might
        // otherwise receive from its own post.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(RedPointShowEvent redPointShowEvent){
        // Only a read value of "0" triggers a new unread-count request.
        if (redPointShowEvent.getRead().equals("0")){
            initRedPoint();
        }
    }
    /**
     * An account upgrade closes the panel without logging out.
     */
    public void onEvent(AccountUpgradeEvent event) {
        dismissAllowingStateLoss();
    }

    public void onEventMainThread(AccountChangeEvent event) {
        dismissAllowingStateLoss();
    }

    public void onEventMainThread(AccountChangeLogoutEvent event) {
        Log.i("eventbus receive accountChangeLogoutEvent");
        // Closes the panel first, then logs out through API, but only while a host activity is
        // attached.
        dismissAllowingStateLoss();
        if (getActivity() != null) {
            API.getInstance().logout(getActivity());
        }
    }
    public void onEventMainThread(CustomRedDotEvent customRedDotEvent){
        synchronized (UserCenterDialog.class) {
            // Events are ignored when customer service is switched off in config, matching the row
            // being removed in initView.
            if (BaseInfo.initialation != null && BaseInfo.initialation.getInfo() != null) { Initialation.InfoBean info = BaseInfo.initialation.getInfo();
                if (info.getConfig().getSCus() != 1) {
                    return;
                }
            }
            // Flags and the adapter are touched only while the fragment is attached and not being
            // removed.
            if (isAdded() && !isRemoving() && !isDetached()) {
                if (customRedDotEvent.isRedDot()) {
                    BaseInfo.isCustomRedPoint = true;
                    isLatestCustom = true;
                    adapter.notifyDataSetChanged();
                } else {
                    // A pending "on" keeps the dot until the user opens customer service, even
                    // when "off" events arrive.
                    if (isLatestCustom) return;
                    BaseInfo.isCustomRedPoint = false;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Same config and attachment guards as the customer-service handler, but with no latch: the
     * latest event's value is applied directly.
     */
    public void onEventMainThread(MsgRedDotEvent event){

        if (BaseInfo.initialation!=null&&BaseInfo.initialation.getInfo()!=null){
            Initialation.InfoBean info = BaseInfo.initialation.getInfo();
            if (info.getConfig().getMCus()!=1){
                return;
            }
        }
        if (isAdded()&&!isRemoving()&&!isDetached()){
            BaseInfo.isMsgRedPoint=event.isReadDot();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Fills placeholders in activity URLs. Only URLs containing an underscore are touched, and a
     * null URL is returned unchanged. Placeholders are replaced only when role data exists, yet
     * "&is_close=1" is appended either way. Example: "a?g=__GAME_ID__" with game id 7 becomes
     * "a?g=7&is_close=1".
     */
    public static String injectIsParams(String url) {
        if (url != null && url.contains("_")) {
            // template with placeholders, logged instead of the filled-in url so the token stays out of the log
            String templateUrl = url;

            if (SDK.getInstance().getActivityRoleData() != null) {
                // Each token is replaced only if present; tokens with no match are left in the
                // URL.
                url = (url.contains("__GAME_ID__")) ? url.replace("__GAME_ID__", SDK.getInstance().getActivityRoleData().getGameId()) : url;
                url = (url.contains("__ROLE_ID__")) ? url.replace("__ROLE_ID__", SDK.getInstance().getActivityRoleData().getRoleId()) : url;
                url = (url.contains("__ROLE_NAME__")) ? url.replace("__ROLE_NAME__", SDK.getInstance().getActivityRoleData().getRoldName()) : url;
                url = (url.contains("__SERVER_ID__")) ? url.replace("__SERVER_ID__", SDK.getInstance().getActivityRoleData().getServerId()) : url;
                // The token comes from the current user, not from the role data.
                url = (url.contains("__TOKEN__")) ? url.replace("__TOKEN__", SDK.getInstance().getUser().getToken()) : url;
                url = (url.contains("__SERVER_NAME__")) ? url.replace("__SERVER_NAME__", SDK.getInstance().getActivityRoleData().getServerName()) : url;
                url = (url.contains("__AGENT_ID__")) ? url.replace("__AGENT_ID__", SDK.getInstance().getActivityRoleData().getAgentId()) : url;
                url = (url.contains("__SITE_ID__")) ? url.replace("__SITE_ID__", SDK.getInstance().getActivityRoleData().getSiteId()) : url;
            }
            url = url + "&is_close=1";
            Log.i("hongbao url is " + templateUrl + "&is_close=1");
        }
        return url;
    }

    /**
     * Sends "readPrivacyAgreement" with no callback, so the result is not checked.
     */
    public void alreadyReadPrivacy(){
        HttpUtils.getInstance().postBASE_URL().addDo("readPrivacyAgreement").build().execute();
    }

}
