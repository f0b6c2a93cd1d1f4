/*
 * Feeds the security reporter. initLogReport starts YiDunManage, and later the login type and role
 * data are handed to it as they arrive, so init has to run first.
 */
package com.fendatro.logreport.safe;

import android.app.Activity;
import android.content.Context;

import com.fendatro.UserExtraData;
import com.fendatro.logreport.LogReportAdapter;
import com.fendatro.logreport.YiDunManage;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.LoginReturn;

/**
 * 安全参数上报：把易盾需要的商户id、登录方式和角色信息收集到 Reporter 的 YiDunParam 里
 */
public class LogReportSDK extends LogReportAdapter {

    @Override
    public void initLogReport(Context context) {
        // 商户id 来自 meta-data FENDATRO_YIDUN_BUSINESS_ID，没有配置时后面的设置都不生效
        YiDunManage.getInstance().init();
        Log.i("safe LogReportSDK init");
    }

    @Override
    public void onLoginReport(Activity activity, LoginReturn loginReturn, String... extension) {
        // extension[0] 为登录方式，如 LOGIN_BY_ACCOUNT
        YiDunManage.getInstance().setYiDunLoginType(extension);
    }

    @Override
    public void submitExtendData(Activity activity, UserExtraData data) {
        // Passes on every extra-data event, whatever its data type.
        YiDunManage.getInstance().setExtraData(data);
    }
}
