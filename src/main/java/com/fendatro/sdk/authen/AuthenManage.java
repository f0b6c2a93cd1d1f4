/*
 * Turns server responses into the real-name notice dialog. Each openFCM overload builds a
 * HeartBeat, either by copying fields from login data or by parsing a JSON string, and passes it
 * to show. show keeps a single AuthenticationNoticeDialogn: it refreshes the visible one when
 * isNoticeDialogShowing is set, and otherwise creates one unless isAuthenDialogShowing is set.
 * Both flags are public and static, so every instance and any other class share and can change
 * them.
 */
package com.fendatro.sdk.authen;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.dialog.AuthenticationNoticeDialogn;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.AuthenMsg;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.HeartBeat;

/**实名认证对外接口
 */

public class AuthenManage {


    /**
     * Set to true here just before a notice dialog is added; while it stays true, show refreshes
     * the existing dialog instead of creating another.
     */
    public static boolean isNoticeDialogShowing = false;
    /**
     * Only read in this class; while it is true, show creates no new notice dialog.
     */
    public static boolean isAuthenDialogShowing = false;



    /**登录时弹出实名窗口
     * @param baseData
     * @param authenMsg
     */
    public <B extends BaseData, T extends AuthenMsg> void openFCM(final Activity aActivity, final B baseData, final T authenMsg) {
        Log.i("openFCM by login");
        // A missing argument makes the call a silent no-op.
        if( baseData == null || authenMsg == null  ) {
            return;
        }

        // Only ret, msg and the three popup fields are copied, so every other HeartBeat field
        // keeps its default value.
        HeartBeat aHeartBeat = new HeartBeat();

        aHeartBeat.setRet(baseData.getRet());
        aHeartBeat.setMsg(baseData.getMsg());

        HeartBeat.InfoBean aInfoBean = new HeartBeat.InfoBean();
        aInfoBean.setIs_sm_pop(authenMsg.getIs_sm_pop());
        aInfoBean.setSm_message(authenMsg.getSm_message());
        aInfoBean.setSm_buttons(authenMsg.getSm_buttons());
        aHeartBeat.setInfo(aInfoBean);
        show(aActivity, aHeartBeat);
    }

    /**
     * 主动弹出实名认证弹出
     */
    public boolean openFCM(final Activity aActivity, final String result){
        Log.i("openFCM by heartbit");
        if(!TextUtils.isEmpty(result)) {
            try {
                HeartBeat aHeartBeat = JsonUtils.fromJson(result, HeartBeat.class);
                show(aActivity, aHeartBeat);
                // Returns use_heart == 1 when info is present; an empty string, a parse failure or
                // a missing info section all return true.
                return (aHeartBeat.getInfo() != null) ? (aHeartBeat.getInfo().getUse_heart() == 1) : true;
            }catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    private void show(final Activity aActivity, final HeartBeat heartbeat) {
        Log.i("openFCM then show");
        // Nothing is shown for a null or finishing activity or for a heartbeat without info,
        // because the dialog needs a live activity's fragment manager.
        if( aActivity != null && heartbeat != null && heartbeat.getInfo() != null && !aActivity.isFinishing())  {
            Log.i("openFCM then show1");
            // A popup needs ret 100002 or 1, is_sm_pop equal to 1, at least one button and a
            // non-empty message; any other combination leaves the screen unchanged.
            if((heartbeat.getRet() == 100002 || heartbeat.getRet() == 1) ) {
                if(heartbeat.getInfo().getIs_sm_pop() == 1 && heartbeat.getInfo().getSm_buttons().size()>0  && !TextUtils.isEmpty(heartbeat.getInfo().getSm_message())) {
                    Log.i("openFCM then show2");
                    if (isNoticeDialogShowing) {
                        Log.i("openFCM then show3");
                        // Looks up the existing dialog by the same tag used when it was added, and
                        // refreshes it in place only when it is visible; otherwise the call does
                        // nothing.
                        Fragment fragment = aActivity.getFragmentManager().findFragmentByTag("authenticationNoticeDialogn");
                        if(fragment !=null && fragment.isVisible()){
                            Log.i("AuthenticationNoticeDialogn is isVisible , then reflesh");
                            AuthenticationNoticeDialogn authenticationNoticeDialogn = (AuthenticationNoticeDialogn) fragment;
                            authenticationNoticeDialogn.reFleshData(heartbeat.getInfo().getSm_buttons(), heartbeat.getInfo().getSm_message());
                        }
                    } else {
                        if (!isAuthenDialogShowing) {//不是正在打开实名窗口
                            Log.i("openFCM then show5");
                            final AuthenticationNoticeDialogn authenticationNoticeDialog = new AuthenticationNoticeDialogn();
                            isNoticeDialogShowing = true;
                            Log.i("create authenticationNoticeDialogn");
                            Bundle bundle = new Bundle();
                            // The whole heartbeat travels in the arguments bundle, so HeartBeat
                            // has to stay Serializable.
                            bundle.putSerializable("heartBeat", heartbeat);
                            authenticationNoticeDialog.setArguments(bundle);
                            // commitAllowingStateLoss lets the add go through even after the
                            // activity has saved its state, at the cost of the dialog possibly
                            // being lost when that state is restored.
                            aActivity.getFragmentManager().beginTransaction().add(authenticationNoticeDialog, "authenticationNoticeDialogn").commitAllowingStateLoss();
                        }else {
                            Log.i("openFCM then show4");
                        }
                    }
                }
            }
        }
    }
}
