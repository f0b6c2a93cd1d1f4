/*
 * Connects the game's generic SDK layer (SDK, SDKAdapter) to the QuickSDK library. It forwards
 * activity lifecycle events, turns QuickSDK notifier results into adapter and SDK callbacks, and
 * wraps login, payment, logout, exit and role reporting. init must run before the other calls. It
 * installs the lifecycle callback and every notifier, then creates and initializes QuickSDK's Sdk
 * just once, guarded by hasInit. submitExtraData keeps the latest role data in extraData, and pay
 * later reads it to fill in role details for an order.
 */
package com.fendatro.third;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.fendatro.Code;
import com.fendatro.MainActivityCallback;
import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.CommonUtils;

public class Tsdk extends SDKAdapter {

    /**
     * Created lazily by getInstance. The constructor is private, so getInstance is the only way to
     * get an instance.
     */
    private static Tsdk mInstance;
    /**
     * Holds the last value passed to submitExtraData. It stays null until the first report, and in
     * that case pay sends only the server and role fields.
     */
    UserExtraData extraData;
    private static final String TAG = "huanyou";

    private String productCode;
    private String productKey;
    private static final String HUANYOU_PRODUCT_KEY = "HUANYOU_PRODUCT_KEY";

    /**
     * Set once the QuickSDK onCreate/init sequence at the end of init has run, so that sequence
     * runs at most once per instance.
     */
    private boolean hasInit = false;

    private Tsdk() {

    }

    /**
     * 获取当前实例
     */
    public static Tsdk getInstance() {
        if (mInstance == null) {
            mInstance = new Tsdk();
        }
        return mInstance;
    }

    @Override
    public void init() {
        Log.i(TAG, "init");
        // Each lifecycle event is forwarded to QuickSDK's Sdk. onSaveInstanceState, onBackPressed
        // and onCreate do nothing here, and onWindowFocusChanged only logs. onCreate can stay
        // empty because init itself calls Sdk.onCreate for the current activity.
        SDK.getInstance().setActivityCallback(new MainActivityCallback() {

            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.i(TAG, "onActivityResult");
                // The callback signature has no activity, so the activity is taken from
                // SDK.getInstance().
                Sdk.getInstance().onActivityResult(SDK.getInstance().getActivity(), requestCode, resultCode, data);
            }

            public void onStart(Activity activity) {
                Log.i(TAG, "onStart");
                Sdk.getInstance().onStart(activity);
            }

            public void onPause(Activity activity) {
                Log.i(TAG, "onPause");
                Sdk.getInstance().onPause(activity);
            }

            public void onResume(Activity activity) {
                Log.i(TAG, "onResume");
                Sdk.getInstance().onResume(activity);
            }

            public void onNewIntent(Intent newIntent) {
                Log.i(TAG, "onNewIntent");
                Sdk.getInstance().onNewIntent(newIntent);
            }

            public void onStop(Activity activity) {
                Log.i(TAG, "onStop");
                Sdk.getInstance().onStop(activity);
            }

            @Override
            public void onDestroy(Activity activity) {
                Log.i(TAG, "onDestroy");
                Sdk.getInstance().onDestroy(activity);
            }

            @Override
            public void onRestart(Activity activity) {
                Log.i(TAG, "onRestart");
                Sdk.getInstance().onRestart(activity);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Log.i(TAG, "onConfigurationChanged");
                Sdk.getInstance().onConfigurationChanged(newConfig);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                Log.i(TAG, "onRequestPermissionsResult");
                Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                Log.i(TAG, "onWindowFocusChanged");
            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onCreate(Activity activity, Bundle savedInstanceState) {

            }
        });

        //注册回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "游戏初始化成功：");
                // Only success moves the adapter to StateInited through initSucc. onFailed just
                // logs, so the state and the game-side init result are left untouched.
                initSucc();
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i(TAG, "游戏初始化失败：" + message);
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo response) {
                Log.i(TAG, "登录成功");
                String token = response.getToken();
                String userId = response.getUID();
                // The UID and token become a JSON string built by loginResult. For example, UID
                // "42" and token "abc" give {"userID":"42","accessToken":"abc"}.
                String results = loginResult(userId, token);
                // A cancelled or failed login only logs, so SDK.onLoginResult is reached only on
                // success.
                SDK.getInstance().onLoginResult(results, true);
                Extend.getInstance().callFunction(SDK.getInstance().getActivity(), 103);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "登录取消");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i(TAG, "登录失败：" + message);
            }
        });

        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // logoutSucc reports the logout to the adapter before the Extend call. A failed
                // logout only logs.
                logoutSucc();
                Extend.getInstance().callFunction(SDK.getInstance().getActivity(), 104);

            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i(TAG, "登出失败：" + message);
            }
        });

        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // Each payment outcome is mapped to paySucc, payFail or payCancel without passing
                // on the order IDs or messages.
                paySucc();

            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                payFail();

            }

            @Override
            public void onCancel(String cpOrderID) {
                payCancel();
            }

        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "退出成功");
                exitSucc();
                // System.exit ends the process right after exitSucc, so nothing registered to run
                // later in this process gets the chance to run.
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i(TAG, "退出失败， message = " + message + ",  trace = " + trace);
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "切换账号成功：");

                String token = userInfo.getToken();
                String userId = userInfo.getUID();
                String results = loginResult(userId, token);
                // Uses the three-argument onLoginResult overload with a trailing true, unlike the
                // plain login path, and builds the same JSON payload.
                SDK.getInstance().onLoginResult(results, true, true);
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i(TAG, "切换账号失败：" + message + trace);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "切换账号取消");
            }
        });


        // The lifecycle callback and notifiers above are registered again on every call, but the
        // block below runs only on the first call.
        if(hasInit){
            return;
        }

        Activity activity = SDK.getInstance().getActivity();
        // Sdk.onCreate must come before Sdk.init, because init passes the same activity and
        // expects QuickSDK to be created.
        Sdk.getInstance().onCreate(activity);
        Log.i(TAG, "onCreate111");

        productCode = "YOUR_PRODUCT_CODE";
        // The key comes from the application meta-data entry HUANYOU_PRODUCT_KEY. String.valueOf
        // turns a null object into the text "null".
        productKey = String.valueOf(CommonUtils.getStringFromMateData(SDK.getInstance().application,HUANYOU_PRODUCT_KEY));
        Log.i(TAG, "productCode = " + productCode);

        Sdk.getInstance().init(SDK.getInstance().getActivity(), productCode, productKey);

        hasInit = true;

        // Start and resume for the current activity are routed through SDK once, right after
        // QuickSDK is initialized.
        SDK.getInstance().onStart(activity);
        SDK.getInstance().onResume(activity);
    }

    @Override
    protected void initSucc() {
        // state is inherited from the adapter base class. It is set here only, when the
        // InitNotifier reports success.
        state = BaseTUserPay.SDKState.StateInited;
        SDK.getInstance().onResult(Code.CODE_INIT_SUCCESS, "initThird success");
        Log.i(TAG, "initThird success");
    }

    @Override
    public void login() {
        // The result arrives asynchronously through the LoginNotifier registered in init, not
        // through a return value.
        User.getInstance().login(Sdk.getInstance().getActivity());
    }

    @Override
    public void pay(PayParams data) {

        // A GameRoleInfo is built for each order from the server and role fields carried by
        // PayParams.
        GameRoleInfo gameRole = new GameRoleInfo();
        gameRole.setServerID(data.getServerId());
        gameRole.setServerName(data.getServerName());
        gameRole.setGameRoleName(data.getRoleName());
        gameRole.setGameRoleID(data.getRoleId());

        // The level, balance and creation time come only from cached extraData. The VIP level and
        // guild name are fixed values.
        if (extraData != null) {
            gameRole.setRoleCreateTime(extraData.getRoleCreateTime() + "");
            gameRole.setGameUserLevel(extraData.getRoleLevel());//设置用户等级
            gameRole.setVipLevel("0");//vip等级
            gameRole.setGameBalance(extraData.getBalance());//游戏币
            gameRole.setPartyName("无");//工会，帮派
        }

        /*创建订单对象*/
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(data.getOrderID());
        order.setGoodsName(data.getProductName());
        // The coin count becomes the item count, and getPrice fills both amount and price.
        order.setCount(data.getCoinNum());
        order.setAmount(data.getPrice());
        order.setGoodsID(data.getProductId());
        order.setGoodsDesc(data.getProductDesc());
        order.setPrice(data.getPrice());
        order.setExtrasParams(data.getExtension());
        order.setCallbackUrl(data.getPayNotifyUrl());

        // The outcome is delivered to the PayNotifier set in init.
        Payment.getInstance().pay(Sdk.getInstance().getActivity(), order, gameRole);
    }

    @Override
    public void logout() {
        User.getInstance().logout(Sdk.getInstance().getActivity());
    }

    @Override
    public void exit() {
        Log.i(TAG, "exit");
        // Returns early when CommonUtils reports a fast repeat for a 300L window, so a quick
        // second exit request opens no second dialog.
        if(CommonUtils.isFastDoubleClick(300L)){
            return;
        }
        //判断是否需要显示SDK退出框
        if (QuickSDK.getInstance().isShowExitDialog()) {
            // Both paths end in Sdk.exit. Its success goes to the ExitNotifier, which calls
            // exitSucc and then System.exit.
            Sdk.getInstance().exit(Sdk.getInstance().getActivity());
        } else {
            //如果不需要显示SDK退出界面，则游戏自定义退出框
            new AlertDialog.Builder(Sdk.getInstance().getActivity()).setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定",new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button exits. The negative button has a null
                            // listener, so it just closes the dialog.
                            Sdk.getInstance().exit(Sdk.getInstance().getActivity());
                        }

                    }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    protected void submitExtraData(UserExtraData dataItem) {
        //数据缓存起来
        this.extraData = dataItem;
        // This builds a fuller role record than pay does, adding guild, gender, profession, power
        // and friend-list fields.
        GameRoleInfo gameRole = new GameRoleInfo();
        gameRole.setServerID(dataItem.getServerID());
        gameRole.setServerName(dataItem.getServerName());
        gameRole.setGameRoleName(dataItem.getRoleName());
        gameRole.setGameRoleID(dataItem.getRoleID());
        gameRole.setGameBalance(dataItem.getBalance());
        gameRole.setVipLevel("0");
        gameRole.setGameUserLevel(dataItem.getRoleLevel());
        gameRole.setPartyName("无");
        gameRole.setRoleCreateTime(dataItem.getRoleCreateTime()+"");
        gameRole.setPartyId(dataItem.getGuildId());
        gameRole.setGameRoleGender(dataItem.getSex());
        gameRole.setGameRolePower("0");
        gameRole.setPartyRoleId(dataItem.getGuildId());
        gameRole.setPartyRoleName(dataItem.getGuildName());
        gameRole.setProfessionId(dataItem.getOccupationId());
        gameRole.setProfession(dataItem.getOccupationName());
        gameRole.setFriendlist("无");

        Activity activity = Sdk.getInstance().getActivity();
        // 2: creating the role; 3: entering the game; 4: levelling up
        final int dataType = dataItem.getDataType();
        // Creating a role passes true to setGameRoleInfo, while entering the game or levelling up
        // passes false. Any other data type is cached in extraData but not reported to QuickSDK.
        if (dataType == UserExtraData.TYPE_CREATE_ROLE){
            User.getInstance().setGameRoleInfo(activity, gameRole, true);
        }
        else if (dataType == UserExtraData.TYPE_ENTER_GAME || dataType == UserExtraData.TYPE_LEVEL_UP){
            User.getInstance().setGameRoleInfo(activity, gameRole, false);
        }
    }

    /**
     * The JSON is built by plain string concatenation, so uid and token are inserted exactly as
     * given. A null value appears as the text null inside the quotes.
     */
    private String loginResult(String uid, String token) {
        return "{\"userID\":\"" + uid + "\",\"accessToken\":\"" + token + "\"}";
    }
}
