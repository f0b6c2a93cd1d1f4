/*
 * User adapter that passes login, logout, exit, extra data, account and agreement calls to the
 * Tsdk instance, and initialises it with the SDK's parameters when constructed. Method support is
 * decided here from a comma-separated control-type string, not by Tsdk.
 */
package com.fendatro.third;

import android.app.Activity;

import com.fendatro.SDK;
import com.fendatro.UserAdapter;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.Arrays;
import com.fendatro.sdk.utils.CommonUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * 此类是对第三方渠道的实现
 */
public class TUser extends UserAdapter {
    Constructor[] constructors = null;
    private Class<?> cls = null;
    private Object mObj = null;


    public TUser(Activity activity) {
        // Constructing TUser is what starts the channel's initSDK, using the parameters held by
        // SDK.
        Log.i("reflect user constronter");
        //初始化第三方渠道
        Tsdk.getInstance().initSDK(SDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        Log.i("f login sdk");
        Tsdk.getInstance().loginSDK();
    }

    @Override
    public void logout() {
        Log.i("f logout sdk");
        Tsdk.getInstance().logoutSDK();
    }

    @Override
    public void exit() {
        Log.i("f exit sdk");
        Tsdk.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String method) {
        Log.i("method : isSupportMethod");
        String controlTypeTemp = CommonUtils.getControlType(SDK.getInstance().getActivity());
        ArrayList<String> temp = new ArrayList<>();
        // The string is cut at each comma, and len stays 0, so each piece is the text before the
        // next comma. Example: "login,pay,exit" yields login and pay in the loop, then exit is
        // added after it.
        int len = 0;
        //按逗号拆分支持的方法列表
        while (controlTypeTemp.contains(",")) {
            String tp = controlTypeTemp.substring(len,controlTypeTemp.indexOf(","));
            controlTypeTemp = controlTypeTemp.substring(controlTypeTemp.indexOf(",") + 1,controlTypeTemp.length());
            temp.add(tp);
        }

        // The text after the last comma, or the whole string when there is no comma, is always
        // added; an empty string gives one empty entry.
        temp.add(controlTypeTemp);
        String[] controlTypeList = new String[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            controlTypeList[i] = temp.get(i);
            Log.i("method : " + controlTypeList[i]);
        }

        // Whether the method is supported is decided by Arrays.contain on the collected names.
        return Arrays.contain(controlTypeList, method);
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        Tsdk.getInstance().submitExtraData(data);
    }

    @Override
    public void deleteAccount(Activity activity) {
        Tsdk.getInstance().deleteAccount(activity);
    }

    @Override
    public void showAgreement(Activity activity) {
        Log.i("TUser showAgreement");
        Tsdk.getInstance().showAgreement(activity);
    }

    @Override
    public void closeAccountWithUserInfo(Activity activity, String gameRoleJSONString) {
        Log.i("TUser closeAccountWithUserInfo");
        Tsdk.getInstance().closeAccountWithUserInfo(activity, gameRoleJSONString);
    }
}
