/*
 * Lazily created singleton that holds the user implementation chosen in init() and forwards login,
 * account and game calls to it. Every forwarding method returns silently while userInterface is
 * null, so calls made before init() are dropped without error.
 */
package com.fendatro.plugin;

import android.app.Activity;

import com.fendatro.PluginFactory;
import com.fendatro.UserExtraData;
import com.fendatro.UserInterface;
import com.fendatro.imp.SimpleDefaultUser;
import com.fendatro.sdk.log.Log;

/**
 * 用户插件
 */
public class UserPlugin {
    private static UserPlugin instance;
    private UserInterface userInterface;

    private UserPlugin() {
    }

    /**
     * Must run before other calls take effect; calling it again replaces the held implementation
     * with a fresh PluginFactory result.
     */
    public void init() {
        // plugin type 1: user
        UserInterface target = (UserInterface) PluginFactory.getInstance().initPlugin(UserInterface.PLUGIN_TYPE);

        // Falls back to SimpleDefaultUser when PluginFactory returns null, so userInterface is
        // non-null after init().
        if (target == null) {
            target = new SimpleDefaultUser();
        }
        userInterface = target;
    }

    public static UserPlugin getInstance() {
        // Creation is unsynchronized; first access from two threads at once could build two
        // instances.
        if (instance == null) {
            instance = new UserPlugin();
        }
        return instance;
    }


    /**
     * False before init(); afterwards the answer comes from the implementation's isSupportMethod.
     */
    public boolean isSupport(String methodName) {
        return userInterface != null && userInterface.isSupportMethod(methodName);
    }

    public void login() {
        if (userInterface == null) {
            return;
        }
        Log.i("t login now");
        userInterface.login();
    }

    /**
     * The overload with customData routes to loginCustom, not login.
     */
    public void login(String customData) {
        if (userInterface == null) {
            return;
        }
        userInterface.loginCustom(customData);
    }

    public void switchLogin() {
        if (userInterface == null) {
            return;
        }
        userInterface.switchLogin();
    }

    public void showAccountCenter() {
        if (userInterface == null) {
            return;
        }
        userInterface.showAccountCenter();
    }

    public void logout() {
        if (userInterface == null) {
            return;
        }
        userInterface.logout();
    }

    public void submitExtraData(UserExtraData data) {
        if (userInterface == null) {
            return;
        }
        userInterface.submitExtraData(data);
    }

    public void exit() {
        if (userInterface == null) {
            return;
        }
        userInterface.exit();
    }

    public void postGiftCode(String code) {
        if (userInterface == null) {
            return;
        }
        userInterface.postGiftCode(code);
    }

    public void startGameCenter(String data) {
        if (userInterface == null) {
            return;
        }
        userInterface.startGameCenter(data);
    }

    public void showAgreement(Activity activity) {
        if (userInterface == null) {
            return;
        }
        Log.i("UserPlugin showAgreement");
        userInterface.showAgreement(activity);
    }

    public void deleteAccount(Activity activity) {
        if (userInterface == null) {
            return;
        }
        Log.i("UserPlugin deleteAccount");
        userInterface.deleteAccount(activity);
    }

    public void closeAccountWithUserInfo(Activity activity, String jsonString) {
        if (userInterface == null) {
            // Logs the call even when it is dropped, unlike the other guarded methods, which
            // return silently.
            Log.i("UserPlugin closeAccountWithUserInfo");
            return;
        }
        Log.i("UserPlugin closeAccountWithUserInfo");
        // jsonString is passed through unchanged; any parsing is left to the implementation.
        userInterface.closeAccountWithUserInfo(activity, jsonString);
    }
}
