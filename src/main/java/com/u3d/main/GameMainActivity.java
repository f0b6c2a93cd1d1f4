/*
 * Bridges a Unity game to the SDK's API singleton through one activity. Public static methods take
 * plain strings such as JSON, turn them into PayParams or UserExtraData, and call API, most of
 * them posted to the UI thread through the static currentActivity. Results come back only through
 * the SDKCallBack registered in initGame, which forwards them to the Unity object U3D_Mediation
 * with UnitySendMessage. Each lifecycle override calls super first and then the matching API
 * method. currentActivity must be set by onCreate or onResume before any static method runs, and
 * initGame must run before login or pay results can reach Unity.
 */
package com.u3d.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.fendatro.PayParams;
import com.fendatro.SDKCallBack;
import com.fendatro.UserExtraData;
import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.API;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.SDKUser;

import org.json.JSONException;
import org.json.JSONObject;

public class GameMainActivity extends UnityPlayerActivity {
    /**
     * Static and written by onCreate and onResume, so it names the activity most recently created
     * or resumed; every static method below dereferences it without a null check and throws
     * NullPointerException if no instance has been created yet.
     */
    public static GameMainActivity currentActivity;

    /**
     * payGame copies this field into a local before posting the Runnable, so each post keeps its own order.
     */
    private static PayParams params;

    /**
     * 记录当前Activity
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("UnityPlayerActivity onCreate");
        currentActivity = this;
    }

    public static void initGame(int screen_orientation) {
        Log.i("UnityPlayerActivity initGame");

        // Orientation is set on the calling thread before init is posted, so the SDK already has
        // it when initSDK runs.
        API.getInstance().setScreenOrientation(screen_orientation);

        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // An empty Bundle, so the SDK receives no extra init settings from this bridge.
                Bundle bundle = new Bundle();
                API.getInstance().initSDK(currentActivity, bundle, new SDKCallBack() {
                    @Override
                    public void onInitResult(int i) {
                        Log.i("fendatro init suc");
                        // A Unity message carries a GameObject name, a method name and one string;
                        // here the string is the constant "initSuc".
                        UnityPlayer.UnitySendMessage("U3D_Mediation", "initSuc", "initSuc");
                    }

                    //登录回调
                    @Override
                    public void onLoginResult(SDKUser sdkUser) {
                        Log.i("sdk login suc");
                        // Builds the login payload with keys uid and token; if put throws, the
                        // exception is only printed and whatever keys were already added are still
                        // sent, so Unity must tolerate a missing uid or token.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("uid", sdkUser.getUserID());
                            obj.put("token", sdkUser.getToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String jsonStr = obj.toString();
                        UnityPlayer.UnitySendMessage("U3D_Mediation", "loginSuc", jsonStr);
                        Log.e("send to untiy suc : " + jsonStr);
                    }

                    //注销回调
                    @Override
                    public void onLogoutResult(int i) {
                        Log.e("unity logout suc");
                        UnityPlayer.UnitySendMessage("U3D_Mediation", "logoutSuc", "logout");
                    }

                    //支付回调
                    @Override
                    public void onPayResult(int i) {
                        //Unity消息只能传字符串，需要转换.
                        UnityPlayer.UnitySendMessage("U3D_Mediation", "payResult", "" + i);
                    }

                    // 退出回调
                    @Override
                    public void onExitResult(boolean b) {
                        Log.e("unity exit suc");
                        // Only the neutral button ends the game; the positive button, and the back
                        // key since the dialog is cancelable, just dismiss it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                        builder.setTitle("退出确认");
                        builder.setMessage("确定退出游戏？");
                        builder.setCancelable(true);
                        builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //会自动消失
                            }
                        });
                        builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // finish closes the activity and System.exit(0) then ends the
                                // whole process, so later lifecycle forwards such as onDestroy to
                                // API are not guaranteed to run.
                                currentActivity.finish();
                                System.exit(0);
                            }
                        });
                        builder.show();
                    }

                    @Override
                    public void onAuthentication(SDKUser sdkUser) {
                        //实名认证
                    }

                    @Override
                    public void onExtension(ExtensionBean extensionBean) {
                        // 扩展回调
                    }
                });
            }
        });
    }

    //登录按钮点击
    public static void loginGame() {
        Log.i("unity loginGame");
        // Posted so that login runs on the UI thread whatever thread Unity called from.
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                //登录
                API.getInstance().login(currentActivity);
            }
        });
    }

    // 打开个人中心
    public static void accountCenter() {
        Log.i("unity accountCenter");
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                API.getInstance().accountCenter(currentActivity);
            }
        });
    }

    /**
     * Only logs the string Unity passes; nothing is forwarded to the SDK.
     */
    public static void logSuc(String suc) {
        Log.e("logSuc : " + suc);
    }

    //logout按钮点击
    public static void logoutGame() {
        // Unlike login and account center, logout is not posted: API.logout runs on whichever
        // thread calls this method.
        API.getInstance().logout(currentActivity);
    }

    //支付按钮
    public static void payGame(String payParamsStr) {
        Log.i("payParamsStr : " + payParamsStr);

        try {
            // On a parse failure the assignment never happens, the stack trace is printed and the
            // method returns before anything is sent.
            params = JsonUtils.fromJson(payParamsStr, PayParams.class);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            return;
        }

        // Buy count and coin count are forced to 1 and 100 whatever the JSON carried, e.g. a
        // parsed buy count of 3 is replaced by 1.
        params.setBuyNum(1);
        params.setCoinNum(100);
        params.setExtension(params.getExtension());
        params.setPrice(params.getPrice());
        // The product ID is overwritten with the order ID, so any product ID parsed from the JSON
        // is discarded.
        params.setProductId(params.getOrderID());
        params.setProductName(params.getProductName());
        params.setProductDesc(params.getProductDesc());
        params.setRoleId(params.getRoleId());
        params.setRoleLevel(params.getRoleLevel());
        params.setRoleName(params.getRoleName());
        params.setServerId(params.getServerId());
        params.setServerName(params.getServerName());
        params.setVip(params.getVip());

        final PayParams payParams = params;
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                API.getInstance().pay(currentActivity, payParams);
            }
        });
    }

    /**
     * Parses role data from JSON and reports it to API on the calling thread, not posted; a parse
     * failure prints and returns without reporting.
     */
    public static void submitExtendData(String subStr) {
        Log.i("subStr : " + subStr);
        UserExtraData data = null;

        try {
            data = JsonUtils.fromJson(subStr, UserExtraData.class);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            return;
        }
        data.setDataType(data.getDataType());
        data.setServerID(data.getServerID());
        data.setServerName(data.getServerName());
        data.setRoleName(data.getRoleName());
        data.setRoleLevel(data.getRoleLevel());
        data.setRoleID(data.getRoleID());
        data.setMoneyNum(data.getMoneyNum());
        try {
            // The role creation time comes from getRct, tried first as a Long and then as an
            // Integer if that throws.
            data.setRoleCreateTime(Long.valueOf(data.getRct()));
        } catch (java.lang.Exception e) { // 如果Long解析失败则用int解析一次
            data.setRoleCreateTime(Integer.valueOf(data.getRct()));
        }
        data.setGuildId(data.getGuildId());
        data.setGuildName(data.getGuildName());
        data.setGuildLevel(data.getGuildLevel());
        data.setVip(data.getVip());

        API.getInstance().reportUserInfo(currentActivity, data);
    }

    @Override
    public void onBackPressed() {
        // The SDK exit flow is posted; the game stays until the player chooses to exit there.
        this.runOnUiThread(new Runnable() {
            public void run() {
                API.getInstance().exit(GameMainActivity.this);
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is reported as handled, so onBackPressed does not post
        // the exit flow a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.runOnUiThread(new Runnable() {
                public void run() {
                    API.getInstance().exit(GameMainActivity.this);
                }
            });
        }
        // super.onKeyDown is never called, so UnityPlayerActivity's own key handling does not run
        // for any key; keys other than back return false as unhandled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void onStart() {
        super.onStart();
        API.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("unity onPause");
        API.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-pointing currentActivity here keeps the static entry points aimed at the visible
        // instance if another instance had replaced it.
        currentActivity = this;
        Log.i("unity onResume");
        API.getInstance().onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent goes to API without setIntent, so getIntent still returns the Intent that
        // started the activity.
        API.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        API.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        API.getInstance().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        API.getInstance().onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        API.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        API.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        API.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        API.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        API.getInstance().onWindowFocusChanged(hasFocus);
    }
}
