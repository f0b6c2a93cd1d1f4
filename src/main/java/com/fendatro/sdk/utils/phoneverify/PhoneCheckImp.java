/*
 * init loads the implementation class by name, creates it with its no-argument constructor and
 * calls its initialize method. It then caches Method handles for checkInit, login and clear in
 * static fields shared by every later call. autoLogin instead goes through the PhoneApi cast,
 * which is null when the loaded class does not extend PhoneApi.
 */
package com.fendatro.sdk.utils.phoneverify;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Reaches the verification backend by reflection. Without com.fendatro.phoneverify.PhoneApiImpl,
 * checkInit returns false, and login and clear do nothing.
 */
public class PhoneCheckImp {
    private static PhoneApi api;
    private static Object phoneApiImplInstance;
    private static Method checkInitMethod;
    private static Method loginMethod;
    private static Method clearMethod;

    public static synchronized void init(Activity context,
                                                             PhoneCheckUtil.VerifyAPICallback phoneAPICallback) {
        try {
            Class cls = Class.forName("com.fendatro.phoneverify.PhoneApiImpl");
            phoneApiImplInstance = cls.newInstance();
            api = phoneApiImplInstance instanceof PhoneApi ? (PhoneApi) phoneApiImplInstance : null;
            // Methods are looked up on the loaded class itself, so the reflective calls need only
            // public methods with these names and parameter types.
            Method initmethod = cls.getMethod("initialize", Activity.class, PhoneCheckUtil.VerifyAPICallback.class);
            // If initialize throws, the lookups below are skipped; phoneApiImplInstance stays set,
            // but checkInit returns false and login and clear do nothing.
            initmethod.invoke(phoneApiImplInstance, context, phoneAPICallback);
            checkInitMethod = cls.getMethod("checkInit");
            loginMethod = cls.getMethod("login",Activity.class);
            clearMethod = cls.getMethod("clear");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkInit(){
        if(phoneApiImplInstance != null && checkInitMethod != null){
            try {
                // A null return from the backend fails when unboxed, falls into the empty catch
                // and yields false.
                return (Boolean) checkInitMethod.invoke(phoneApiImplInstance);
            } catch (Exception e) {}
        }
        return false;
    }

    public static  void autoLogin(){
        // Called directly rather than by reflection; does nothing if init has not run or the class
        // is not a PhoneApi.
        if (api != null) {
            api.autoLogin();
        }
    }

    public static void login(Activity activity) {
        if(phoneApiImplInstance != null && loginMethod != null){
            try {
                loginMethod.invoke(phoneApiImplInstance,activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clear() {
        if(phoneApiImplInstance != null && clearMethod != null){
            try {
                clearMethod.invoke(phoneApiImplInstance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
