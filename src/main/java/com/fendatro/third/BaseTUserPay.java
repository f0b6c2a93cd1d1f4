/*
 * Base class for a third-party channel that wraps the subclass's init, login, logout and pay hooks
 * with shared state tracking and result codes sent to SDK. The state is a static enum, so all
 * instances share one lifecycle, and checks compare enum ordinals, which makes the declaration
 * order part of the logic. A login asked for before initialisation sets loginAfterInit and calls
 * init(). The subclass's call to initSucc() then clears the flag and runs loginSDK() again.
 * Subclasses report outcomes through the protected success and pay callbacks, which pass fixed
 * codes to SDK.onResult.
 */
package com.fendatro.third;

import android.app.Activity;

import com.fendatro.Code;
import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.SDKParams;
import com.fendatro.SDKTools;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.CommonUtils;

import org.json.JSONObject;

/**
 * * desc   : 第三方登录渠道
 */
public abstract class BaseTUserPay {
    /**
     * Order matters: isInited, isInvokeLogin and isLogined compare ordinals, so a new state must
     * be placed at its point in the sequence.
     */
    protected enum SDKState{
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined,
    }

    /**
     * Static, so every subclass and instance shares it.
     */
    public static SDKState state = SDKState.StateDefault;

    private final String TAG = "fendatro";
    /**
     * Set when login is asked for before init has succeeded; read by initSDK and initSucc.
     */
    private boolean loginAfterInit;

    private void parseSDKParams(SDKParams params) {
        Log.i(TAG,"f get params");
        getParams(params);
    }

    public void initSDK(SDKParams params){
        parseSDKParams(params);
        Log.i(TAG,"f initThird sdk");
        init();
        //如果初始化后需要登录
        if(loginAfterInit){
            this.loginSDK();
        }
    }

    public void loginSDK(){
        Log.i(TAG,"f login sdk");
        if(!isInited()){
            //如果还没初始化，则在初始化成功后登录
            Log.e(TAG,"not initThird");
            loginAfterInit = true;
            this.init();
            return;
        }

        //如果网络不可用，不登录
        if(!SDKTools.isNetworkAvailable(SDK.getInstance().getActivity())){
            return;
        }

        state = SDKState.StateLogin;
        this.login();
    }

    public void logoutSDK(){
        Log.i(TAG,"f logout sdk");
        this.logout();
    }

    public void paySDK(PayParams params){
        Log.i(TAG,"f pay sdk");
        this.pay(params);
    }

    /**
     * 当前是否正在进行登录
     */
    public boolean isInvokeLogin(){
        // True only in StateLogin: its ordinal 3 is at least 3 and below StateLogined's 4.
        return state.ordinal() >= SDKState.StateLogin.ordinal()
               && state.ordinal() < SDKState.StateLogined.ordinal();
    }

    protected void logoutSucc(){
        //初始化状态
        state = SDKState.StateInited;
        SDK.getInstance().onResult(Code.CODE_LOGOUT_SUCCESS,"logout success");
    }

    protected void initSucc(){
        //初始化成功
        state = SDKState.StateInited;
        SDK.getInstance().onResult(Code.CODE_INIT_SUCCESS,"initThird success");
        Log.i(TAG,"initThird success");
        //如果初始化前请求过登录，则现在登录
        if(loginAfterInit){
            loginAfterInit = false;
            this.loginSDK();
        }
    }

    protected void paySucc(){
        //支付成功
        SDK.getInstance().onResult(Code.CODE_PAY_SUCCESS,"pay success");
    }

    protected void payFail(){
        //支付失败
        SDK.getInstance().onResult(Code.CODE_PAY_FAIL,"pay fail");
    }

    protected void payCancel(){
        //支付取消
        SDK.getInstance().onResult(Code.CODE_PAY_CANCEL,"pay cancel");
    }

    protected void loginSucc(){
        //登录成功
        state = SDKState.StateLogined;
    }

    protected void exitSucc(){
        SDK.getInstance().onResult(Code.CODE_EXIT_SUCCESS,"exit success");
    }

    /**
     * SDK初始化时调用，将SDK需要的各项参数通过该方法传入SDK
     * @param params SDK需要的固定初始化参数集合
     */
    protected abstract void getParams(SDKParams params);

    /**
     * SDK初始化时调用
     */
    protected abstract void init();

    public boolean isLogined() {
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    protected abstract void login();

    protected String getThirdLoginParam(String openid, String accessToken) {
        // If any put or lookup throws, the JSON built so far is still returned without the
        // remaining keys.
        JSONObject ext = new JSONObject();
        try {
            ext.put("openid", openid);
            ext.put("accesstoken", accessToken);
            ext.put("uuid", CommonUtils.getDeviceParams(SDK.getInstance().getActivity()));
            ext.put("agent_id", CommonUtils.getAgentId(SDK.getInstance().getActivity()));
            ext.put("site_id", CommonUtils.getSiteId(SDK.getInstance().getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ext.toString();
    }

    protected abstract void logout();

    protected abstract void pay(PayParams params);

    protected abstract void submitExtraData(UserExtraData data);

    protected abstract void deleteAccount(Activity activity);

    protected abstract void closeAccountWithUserInfo(Activity activity, String gameRoleJSONString);

    protected abstract void showAgreement(Activity activity);

    protected abstract void exit();

    private boolean isInited(){
        // True for StateInited and every state declared after it.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }
}
