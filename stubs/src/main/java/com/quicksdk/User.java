package com.quicksdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for the QuickSDK channel library's account service (not served), answered as a plain
 * local service: this device has one channel account, made on its first login and kept in the
 * preferences "quicksdk_local"; each login answers success with that user id and a new token,
 * and logout answers success. The role the game reports is logged.
 */
public class User {
    private static final User instance = new User();
    private static final String PREFS = "quicksdk_local";
    private static final String KEY_UID = "uid";

    private User() {
    }

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        String uid = prefs.getString(KEY_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            // The uid lives only in these private preferences, so it stays the same until the
            // app's data is cleared. The real library takes the uid from the channel account.
            prefs.edit().putString(KEY_UID, uid).apply();
        }
        // Each login makes a new random token of 32 hex characters, with no server behind it to
        // check it.
        final UserInfo userInfo = new UserInfo(uid, UUID.randomUUID().toString().replace("-", ""));
        Log.i(Sdk.TAG, "login uid=" + uid);
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().loginNotifier != null) {
                    QuickSDK.getInstance().loginNotifier.onSuccess(userInfo);
                }
            }
        });
    }

    public void logout(Activity activity) {
        Log.i(Sdk.TAG, "logout");
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().logoutNotifier != null) {
                    QuickSDK.getInstance().logoutNotifier.onSuccess();
                }
            }
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        Log.i(Sdk.TAG, "setGameRoleInfo " + gameRoleInfo.getServerID() + " " + gameRoleInfo.getGameRoleName()
                + " createRole=" + isCreateRole);
    }
}
