/*
 * Gives every BaseTUserPay hook an empty body, so calls routed here run only the base class
 * bookkeeping.
 */
package com.fendatro.third;

import android.app.Activity;

import com.fendatro.PayParams;
import com.fendatro.SDKParams;
import com.fendatro.UserExtraData;

public class SDKAdapter extends BaseTUserPay {
    @Override
    public void getParams(SDKParams params) {
        //初始化SDK时传递参数
    }

    /**
     * init() never calls initSucc(), so this class moves no state forward, and a login that was
     * asked for stays pending.
     */
    @Override
    public void init() {
    }

    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void pay(PayParams params) {
    }

    @Override
    protected void submitExtraData(UserExtraData data) {
        //提交角色数据
    }

    @Override
    protected void deleteAccount(Activity activity) {
        //注销账户
    }

    @Override
    protected void closeAccountWithUserInfo(Activity activity, String gameRoleJSONString) {
        //提交角色数据到第三方，由第三方注销账号
    }

    @Override
    protected void showAgreement(Activity activity) {

    }

    @Override
    public void exit() {
    }


}
