/*
 * Fetches the current user's id from an SDK singleton reached only through reflection, logging
 * markers that show whether the instance and a non-empty id were found.
 */
package com.fendatro.media.utils.account;

import android.text.TextUtils;

import com.fendatro.media.utils.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用户信息工具类
 */
public class AccountUtils {

    /**
     * 获取用户编号
     *
     * @return 用户的编号
     */
    public static String getUserid() {
        // Reads com.fendatro.SDK's static field instance, then its field user, then calls
        // SDKUser.getUserID(), all by reflection. Returns "" when any class, field or method is
        // absent.
        String userid = "";

        // Two layers: the inner catch handles reflective lookup failures and returns early; the
        // outer one catches anything else, such as a ClassCastException when getUserID returns a
        // non-String.
        try {
            try {
                Class<?> fendatroSDKClass = Class.forName("com.fendatro.SDK");

                Field instanceField = fendatroSDKClass.getDeclaredField("instance");
                instanceField.setAccessible(true);
                // 静态变量，不需要参数，取得"com.fendatro.SDK.instance"
                Object instanceClass = instanceField.get(null);
                // A null instance is only logged and the lookup goes on; if user is an instance
                // field, reading it from a null receiver throws NullPointerException, which the
                // outer catch absorbs, leaving "".
                if (instanceClass != null) {
                    Log.i("333");
                } else {
                    Log.i("333 111");
                }

                Field userField = fendatroSDKClass.getDeclaredField("user");
                userField.setAccessible(true);
                // 取得"com.fendatro.SDK.user"
                Object user = userField.get(instanceClass);
                // com.fendatro.sdk.model.SDKUser
                Class<?> userClass = Class.forName("com.fendatro.sdk.model.SDKUser");
                // 取得方法类实例对象
                Method method = userClass.getMethod("getUserID");
                // 根据此方法，执行invoke(user)，取得用户编号
                userid = (String) method.invoke(user);
            } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException | InvocationTargetException e) {
                e.printStackTrace();
                // userid is still "" here, since every caught exception happens before the
                // assignment.
                return userid;
            }


            Log.i("userid = " + userid);
            // Markers 666 and 666 111 tell a found id from an empty one in the log.
            if (!TextUtils.isEmpty(userid)) {
                Log.i("666");
            } else {
                Log.i("666 111");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userid;
    }
}
