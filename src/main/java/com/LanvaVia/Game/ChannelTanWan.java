/*
 * Adapts the channel calls to the singleton API. Every SDK call is posted to the activity held by
 * JavaCSharpBridge.xGame, so JavaCSharpBridge.init must have run before any method here. Game JSON
 * is parsed into PayParams or UserExtraData with JsonUtils before the post. The four event entry
 * points all pass through reportEvent and reportUserInfo. The only result listener this class
 * registers is the one built in channelSdkInit.
 */
package com.LanvaVia.Game;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatro.PayParams;
import com.fendatro.SDKCallBack;
import com.fendatro.UserExtraData;
import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.API;
import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.SDKUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TanWan 渠道：XGame 的调用转给本 SDK 的 API（在 UI 线程上），结果用 JavaCSharpBridge.SendMsgToUnity
 * 发回 Unity：initSuc、loginSuc（{"uid","token"}）、logoutSuc、payResult（结果码）、exitSuc。
 * 自定义事件按 dataType 6 的角色数据上报；API 里没有对应的调用只写日志
 */
public class ChannelTanWan implements ChannelInterface {

    private static final String TAG = "ChannelTanWan";

    /**
     * Reads the activity on every call instead of caching it, so it always uses the XGame that
     * JavaCSharpBridge.init created; xGame must be set before the first call.
     */
    private Activity getActivity() {
        return JavaCSharpBridge.xGame.activity;
    }

    /**
     * Every SDK call goes through here, so it runs on the main thread whichever thread the caller
     * is on.
     */
    private void runOnUiThread(Runnable runnable) {
        getActivity().runOnUiThread(runnable);
    }

    @Override
    public void channelSdkInit() {
        Utils.Loge(TAG, "channelSdkInit");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh empty Bundle is passed. The callback built here is the single route by
                // which init, login, logout, pay and exit results reach Unity.
                API.getInstance().initSDK(getActivity(), new Bundle(), new SDKCallBack() {
                    @Override
                    public void onInitResult(int ret) {
                        // Success and failure both arrive under initSuc, as the raw code in text,
                        // so the Unity handler has to read the code.
                        JavaCSharpBridge.SendMsgToUnity("initSuc", String.valueOf(ret));
                    }

                    @Override
                    public void onLoginResult(SDKUser user) {
                        // A null user means login failed. Unity then gets neither loginSuc nor any
                        // failure message.
                        if (user == null) {
                            Utils.Loge(TAG, "login failed");
                            return;
                        }
                        JSONObject obj = new JSONObject();
                        // A JSONException is only printed; whatever was put before it is still
                        // sent as loginSuc.
                        try {
                            obj.put("uid", user.getUserID());
                            obj.put("token", user.getToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JavaCSharpBridge.SendMsgToUnity("loginSuc", obj.toString());
                    }

                    @Override
                    public void onLogoutResult(int ret) {
                        JavaCSharpBridge.SendMsgToUnity("logoutSuc", String.valueOf(ret));
                    }

                    @Override
                    public void onPayResult(int ret) {
                        JavaCSharpBridge.SendMsgToUnity("payResult", String.valueOf(ret));
                    }

                    @Override
                    public void onExitResult(boolean close) {
                        // close goes to Unity as the text "true" or "false".
                        JavaCSharpBridge.SendMsgToUnity("exitSuc", String.valueOf(close));
                    }

                    @Override
                    public void onExtension(ExtensionBean extensionBean) {
                        // Extension and authentication results are only logged and never reach
                        // Unity.
                        Utils.Loge(TAG, "onExtension");
                    }

                    @Override
                    public void onAuthentication(SDKUser user) {
                        Utils.Loge(TAG, "onAuthentication");
                    }
                });
            }
        });
    }

    @Override
    public void channelLogin() {
        Utils.Loge(TAG, "channelLogin");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                API.getInstance().login(getActivity());
            }
        });
    }

    @Override
    public void payItem(String json) {
        Utils.Loge(TAG, "payItem : " + json);
        // Parsed on the calling thread before the post. JSON keys must match the PayParams field
        // names, e.g. {"productId":"p1","price":6.0}. The outcome comes back as payResult through
        // the init callback.
        final PayParams payParams = JsonUtils.fromJson(json, PayParams.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                API.getInstance().pay(getActivity(), payParams);
            }
        });
    }

    @Override
    public void setUserData(String json) {
        Utils.Loge(TAG, "setUserData : " + json);
        final UserExtraData userExtraData = JsonUtils.fromJson(json, UserExtraData.class);
        // 创建时间以文本 rct 传入
        if (!TextUtils.isEmpty(userExtraData.getRct())) {
            // An rct such as "12345" becomes the long role creation time. A non-numeric rct is
            // logged, the creation time stays as the JSON set it, and the data is still reported.
            try {
                userExtraData.setRoleCreateTime(Long.valueOf(userExtraData.getRct()));
            } catch (NumberFormatException e) {
                Utils.Loge(TAG, "rct is not a number : " + userExtraData.getRct());
            }
        }
        reportUserInfo(userExtraData);
    }

    @Override
    public void customEvent(String eventName, String jo) {
        // customEvent, customEventByAdjust, trackEvent and u8ActionTrackEvent all pass their name
        // and second argument unchanged to reportEvent, so the channel sees no difference between
        // them.
        reportEvent(eventName, jo);
    }

    @Override
    public void customEventByAdjust(String eventName, String jo) {
        reportEvent(eventName, jo);
    }

    @Override
    public void trackEvent(String eventName, String value) {
        reportEvent(eventName, value);
    }

    @Override
    public void u8ActionTrackEvent(String eventName, String jsonString) {
        reportEvent(eventName, jsonString);
    }

    @Override
    public void bindAccount(String uid) {
        // Only logged; nothing is sent back to Unity, so a caller waiting for a reply gets none.
        Utils.Loge(TAG, "bindAccount is not supported : " + uid);
    }

    @Override
    public void callChannelVoidFunction(String functionName) {
        // Only the exact, case-sensitive names "logout", "exit" and "accountCenter" are
        // dispatched. Any results come back through the callbacks registered in channelSdkInit
        // (logoutSuc, exitSuc).
        Utils.Loge(TAG, "callChannelVoidFunction : " + functionName);
        if ("logout".equals(functionName)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    API.getInstance().logout(getActivity());
                }
            });
        } else if ("exit".equals(functionName)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    API.getInstance().exit(getActivity());
                }
            });
        } else if ("accountCenter".equals(functionName)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    API.getInstance().accountCenter(getActivity());
                }
            });
        } else {
            // Unknown names land here and are only logged. A null name also ends here without
            // throwing, because each literal is the receiver of equals.
            Utils.Loge(TAG, functionName + " is not supported");
        }
    }

    @Override
    public void callChannelVoidFunWithArg(String functionName, String arg1) {
        // Every call is only logged, whatever the name or argument.
        Utils.Loge(TAG, "callChannelVoidFunWithArg is not supported : " + functionName + "(" + arg1 + ")");
    }

    /**
     * 自定义事件：dataType 6，事件名为 event_type，参数放在 additional_parameters
     */
    private void reportEvent(String eventName, String params) {
        Utils.Loge(TAG, "event : " + eventName + " " + params);
        // The new UserExtraData carries only the type, name and raw parameter text; role fields
        // keep their defaults. For example, customEvent("level_up", "{\"lv\":5}") reports
        // event_type level_up with that JSON text as additional_parameters.
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setDataType(UserExtraData.TYPE_EVENT);
        userExtraData.setEvent_type(eventName);
        userExtraData.setAdditional_parameters(params);
        reportUserInfo(userExtraData);
    }

    private void reportUserInfo(final UserExtraData userExtraData) {
        // The object is read later on the UI thread, so callers must not change it after handing
        // it over.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                API.getInstance().reportUserInfo(getActivity(), userExtraData);
            }
        });
    }
}
