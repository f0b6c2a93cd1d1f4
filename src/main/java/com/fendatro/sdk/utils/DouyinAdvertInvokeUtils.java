/*
 * Loads a third-party ad class by reflection through init, then show fetches its singleton, wraps
 * the SDK's own DouyinAdvertListener in a dynamic proxy of the third-party listener interface, and
 * calls showAdvert with it. Because every lookup is reflective, the SDK runs without that class
 * present. Every reflection failure is logged and swallowed, so show does nothing if init found no
 * class or getInstance returned null. init must run before show.
 */
package com.fendatro.sdk.utils;

import android.app.Activity;
import android.app.Application;

import com.fendatro.sdk.log.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DouyinAdvertInvokeUtils {

    /**
     * Set only by a successful init; while null, show returns at once.
     */
    static Class<?> tsdkClass;

    public static void init(Application application){
        // Repeat calls after a successful lookup do nothing. After a failed lookup the field stays
        // null, so the next call tries again.
        if(tsdkClass != null){
            return;
        }
        try {
            tsdkClass = Class.forName("com.fendatro.third.Tsdk");
        } catch (Exception e) {
            Log.i(e.getMessage() + "\n此为反射抖音广告控件,反射失败属于逻辑业务,无需关注");
        }
    }

    public static void show(Activity activity, DouyinAdvertListener douyinAdvertListener){

        if(DouyinAdvertInvokeUtils.tsdkClass == null){
            return;
        }

        Object tsdkObject = null;
        try {
            Method method_getInstance = DouyinAdvertInvokeUtils.tsdkClass.getMethod("getInstance");
            // getInstance is static, so null is passed as the receiver.
            tsdkObject = method_getInstance.invoke(null);
        } catch (Exception e) {
            Log.i(e.getMessage() + "\n此为反射展示广告控件,反射失败属于逻辑业务,无需关注");
        }

        if(tsdkObject == null){
            Log.i("tsdk控件未初始化");
            return;
        }

        try {
            Class<?> adsiDouyinAdvertListenerClass = Class.forName("com.fendatro.third.DouyinAdvertListener");
            // The parameter types must match the third-party method exactly, or getMethod throws
            // and the catch below logs it.
            Method showDouyinAdvert = DouyinAdvertInvokeUtils.tsdkClass.getMethod("showAdvert", new Class[]{Activity.class,adsiDouyinAdvertListenerClass});

            // Forwards the third-party listener callbacks to the SDK's own listener
            Object objectDouyinAdvertListener = Proxy.newProxyInstance(activity.getClass().getClassLoader(), new Class[]{adsiDouyinAdvertListenerClass}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Dispatches by callback name. onShowSuccess and onVideoReward go to their own
                    // handlers. Every other name reaches the last branch, which reads args[0] as
                    // an int code and args[1] as a String message.
                    if(method != null){
                        if("onShowSuccess".equals(method.getName())){

                            douyinAdvertListener.onShowSuccess();

                        }else if("onVideoReward".equals(method.getName())&&args!=null){

                            // Unboxes the Boolean reward flag passed by the third-party callback.
                            boolean hasReward = (boolean) args[0];
                            douyinAdvertListener.onRreward(hasReward);

                        }else{

                            int code = (int) args[0];
                            String msg = (String) args[1];
                            douyinAdvertListener.onShowError(code,msg);

                        }
                    }
                    // The null return suits the void callbacks being forwarded.
                    return null;
                }

            });

            showDouyinAdvert.invoke(tsdkObject,activity,objectDouyinAdvertListener);

        } catch (Exception e) {
            Log.i(e.getMessage() + "\n此为反射广告控件,反射失败属于逻辑业务,无需关注");
        }

    }

    public interface DouyinAdvertListener{
        void onShowSuccess();
        void onRreward(boolean hasReward);
        void onShowError(int code,String msg);
    }
}
