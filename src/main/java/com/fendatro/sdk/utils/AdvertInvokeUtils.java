/*
 * Bridges to an optional ad module reached only through reflection. init must run first: it caches
 * the module class in wzadwordsClass and invokes its static initialize(Application). show then
 * fetches the module singleton with getInstance(), builds a dynamic proxy for the module's
 * callback interface and calls showAdwards, relaying each proxy call to the caller's
 * IWzAdwardCallback. Each caught reflection failure is logged at info level and not rethrown.
 */
package com.fendatro.sdk.utils;

import android.app.Activity;
import android.app.Application;

import com.fendatro.sdk.log.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 反射工具类
 */
public class AdvertInvokeUtils {

    static Class<?> wzadwordsClass;

    /**
     * Loads com.fendatro.media.WzAdwords by name so the SDK runs without that module. If the module
     * is absent, the exception is only logged.
     */
    public static void init(Application application){
        // Once the class is cached, later calls return at once, so initialize is not invoked again
        // through this method.
        if(wzadwordsClass != null){
            return;
        }
         String wzadwardsPath = "com.fendatro.media.WzAdwords";
         String initMethod = "initialize";

        try {
            wzadwordsClass = Class.forName(wzadwardsPath);
            java.lang.reflect.Method mInitMethod = wzadwordsClass.getMethod(initMethod,new Class[]{Application.class});
            // The receiver is null because initialize is called as a static method.
            mInitMethod.invoke(null,application);

        } catch ( Exception e ){
            Log.i(e.getMessage()+"\n此为反射初始化广告控件,反射失败属于逻辑业务,无需关注" );
        }

    }


    public static void show(Activity activity,IWzAdwardCallback iWzAdwardCallback){

        Class clazz =  wzadwordsClass;
        // If init never loaded the class, show returns without calling any callback.
        if(clazz == null){
            return;
        }

        Object object = null;
        try {
            Method getInstance = wzadwordsClass.getMethod("getInstance");
            //反射调用 com.fendatro.media.WzAdwords#getInstance()
            object = getInstance.invoke(null);
        }catch ( Exception e ){
            Log.i(e.getMessage()+"\n此为反射展示广告控件,反射失败属于逻辑业务,无需关注" );
        }


        // A failed lookup and a null singleton both end here, logged and with no callback.
        if(object == null){
            Log.i("广告控件未初始化");
            return;
        }


        String listenerPath = "com.fendatro.media.IWzAdwardCallback";
        try {
            Class listener = Class.forName(listenerPath);

            // The lookup needs the exact parameter types, so the listener interface has to be
            // loaded first.
            Method showAdwardsMethod = wzadwordsClass.getMethod("showAdwards",Activity.class,listener);

            Object proxyInstance = Proxy.newProxyInstance(activity.getClass().getClassLoader(), new Class[]{listener}, new InvocationHandler() {
                @Override
                public Object invoke(Object o, Method method, Object[] objects) throws Throwable {

                    // Calls are routed by method name: onShowSuccess and onRreward map directly.
                    // Any other method is treated as the error callback, which reads an Integer
                    // code and a String message from its first two arguments.
                    if(method != null){
                        if("onShowSuccess".equals(method.getName())){
                        //广告展示成功
                            iWzAdwardCallback.onShowSuccess();
                        }else  if("onRreward".equals(method.getName()) && objects != null){
                            boolean hasReward = (Boolean) objects[0];
                        //广告奖励回调
                            iWzAdwardCallback.onRreward(hasReward);
                        }else {
                        //广告错误
                            int code = (Integer)objects[0];
                            String msg = (String)objects[1];
                            iWzAdwardCallback.onShowError(code, msg);
                        }
                    }


                    // null is returned for every call, which fits the void interface methods.
                    return null;
                }
            });

            //反射调用  com.fendatro.media.WzAdwords#showAdwards(android.app.Activity,com.fendatro.media.IWzAdwardCallback)

            showAdwardsMethod.invoke(object,activity,proxyInstance);
        }catch ( Exception e ){
            Log.i(e.getMessage()+"\n此为反射广告控件,反射失败属于逻辑业务,无需关注" );
        }

    }

    public interface IWzAdwardCallback {

        /**
         * 广告展示成功
         */
        void onShowSuccess();

        /**
         * 广告展示错误
         */
        void onShowError(int code, String msg);

        /**
         * 广告奖励回调
         */
        void onRreward(boolean reward);
    }



}
