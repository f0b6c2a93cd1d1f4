/*
 * Runs rewarded-ad loading and showing for the host app through a static instance built by one of
 * the initialize overloads. The constructor registers a dispatcher per available ad source, keyed
 * by ad type, and gives each the same data, load and show listeners. initSDK then fetches
 * configuration through WzAdInitHelper into the shared AdParamsHolder. showAdwards checks a set of
 * flags before either showing the prepared ad or, after a failed action, requesting fresh ad data.
 * The listener classes in the connect package update those flags through the public setters, so
 * the state lives here but the callbacks drive it.
 */
package com.fendatro.media;

import android.app.Activity;
import android.app.Application;

import com.fendatro.advert.common.AdHolder;
import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.callback.AdDataListener;
import com.fendatro.advert.common.callback.AdLoadListener;
import com.fendatro.advert.common.callback.AdShowListener;
import com.fendatro.advert.common.data.AdParamsHolder;
import com.fendatro.advert.common.data.AppParamsHolder;
import com.fendatro.advert.common.data.InitBean;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.diapatcher.WzAdDispatcher;
import com.fendatro.advert.core.AdParamsMaker;
import com.fendatro.advert.core.OwnAdDispatcher;
import com.fendatro.media.connect.AdVertDataCallback;
import com.fendatro.media.connect.AdVertLoadCallback;
import com.fendatro.media.connect.AdVertShowCallback;
import com.fendatro.media.gromore.ChuanshanjiaDispatcher;
import com.fendatro.media.init.WzAdInitHelper;
import com.fendatro.media.tobid.ToBidDispatcher;
import com.fendatro.media.topon.TopOnDispatcher;
import com.fendatro.media.utils.Log;
import com.fendatro.media.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * sdk入口类
 */
public class WzAdwords {

    /**
     * Keys are the ad-type strings "chuanshanjia", "top_on", "to_bid" and "fendatro_ad_own"; each
     * partner dispatcher is added only when ThirdAdSupport reports it present.
     */
    private Map<String, WzAdDispatcher> dispatcherBus = new HashMap<>();
    /**
     * Replaced with a new helper on every initSDK call and exposed through getInitHelper.
     */
    private WzAdInitHelper initHelper;
    private AtomicInteger adwardCounter = new AtomicInteger(1);//记录总的广告拉取次数
    /**
     * Set true by getAdData and cleared by the data and load callbacks; while true, showAdwards
     * only shows a toast.
     */
    private boolean isLoading;  //是否正在进行新的一次广告拉取
    /**
     * Set true by show() and cleared by the load and show callbacks; while true, showAdwards
     * refuses to start another show.
     */
    private boolean isShowing;   //是否正在显示
    /**
     * Set by the failure callbacks and cleared by getAdData; when true, the next showAdwards
     * reloads data instead of showing.
     */
    private boolean lastActionFail;//上一次调用拉取广告或显示广告是否失败了
    /**
     * Set by the forbid callbacks for loading and showing; while true, every showAdwards call ends
     * with a toast.
     */
    private boolean fobid;//是否被服务端禁掉了
    /**
     * True only when init returned a bean and AdParamsMaker left the params holder non-empty.
     */
    private boolean initSuccess;// 是否初始化成功

    private AdDataListener adDataListener;
    private AdShowListener adShowListener;
    private AdLoadListener adLoadListener;

    private Activity activity;
    private AppParamsHolder appParamsHolder;
    private AdParamsHolder adParamsHolder;

    private static WzAdwords mInstance;
    /**
     * Set before the instance is built, so every later initialize call, through any overload,
     * returns at once.
     */
    private static boolean inited;

    private IInitCallback initCallback;
    private IWzAdwardCallback gameCallback;

    // 入口 初始化
    public WzAdwords(Activity activity, IInitCallback initCallback) {
        this.activity = activity;
        ContextHolder.init(activity.getApplication());
        this.initCallback = initCallback;
        appParamsHolder = AdHolder.getInstance().getAppParamsHolder();
        adParamsHolder = AdHolder.getInstance().getAdParamsHolder();

        // When a partner SDK is absent its key stays out of the map, so a lookup by that ad type
        // returns null.
        if (ThirdAdSupport.isThirdAdExist("chuanshanjia")) {
            dispatcherBus.put("chuanshanjia", ChuanshanjiaDispatcher.getInstance());
        }


        if (ThirdAdSupport.isThirdAdExist("top_on")) {
            dispatcherBus.put("top_on", TopOnDispatcher.getInstance());
        }


        if (ThirdAdSupport.isThirdAdExist("to_bid")) {
            dispatcherBus.put("to_bid", ToBidDispatcher.getInstance());
        }

        // Always registered, because the floor and own-ad paths cast the "fendatro_ad_own" entry to
        // OwnAdDispatcher without a null check.
        dispatcherBus.put("fendatro_ad_own", OwnAdDispatcher.getInstance());
        adShowListener = new AdVertShowCallback();
        adDataListener = new AdVertDataCallback();
        adLoadListener = new AdVertLoadCallback();
        setDispatcherListener();
    }

    /**
     * Returns null until an initialize overload has run; the listener callbacks call it without a
     * null check.
     */
    public static WzAdwords getInstance() {
        return mInstance;
    }

    private void initSDK() {
        initHelper = new WzAdInitHelper();
        initHelper.init(appParamsHolder, new WzAdInitHelper.IInitCallback() {
            @Override
            public void onInitFinish(InitBean initBean) {
                if (initBean != null) {
                    // Fills the shared holder in place from the init response; emptiness
                    // afterwards decides initSuccess.
                    new AdParamsMaker().make(adParamsHolder, initBean);
                    if (adParamsHolder.isEmpty()) {
                        initSuccess = false;
                    } else {
                        initSuccess = true;
                    }
                    //如果是 Fendatro 自己的广告
                    if (initSuccess && !adParamsHolder.isParter() && adParamsHolder.getAdparams().size() > 0) {
                        OwnAdDispatcher.getInstance().loadReward(activity, adParamsHolder.getAdparams().get(0), "");
                    }
                } else {
                    initSuccess = false;
                }
                // Fires on both success and failure; with initialize(Application) the callback may
                // be null.
                if (initCallback != null) {
                    initCallback.onFinish();
                }
            }
        });
    }

    public interface IInitCallback {
        void onFinish();
    }

    public static void initialize(Activity activity, IInitCallback initCallback) {
        if (inited) return;
        inited = true;
        if (mInstance == null) {
            mInstance = new WzAdwords(activity, initCallback);
        }
        mInstance.initSDK();
    }

    public static void initialize(Application app) {
        initialize(app, null);
    }

    public static void initialize(Application app, IInitCallback initCallback) {
        if (inited) return;
        inited = true;
        if (mInstance == null) {
            try {
                // Loads the host SDK's BaseInfo class without running its static initializer and
                // reads its static gContext as the Activity; any reflection failure or a null
                // Activity is thrown as a RuntimeException.
                Class baseInfoClass = Class.forName("com.fendatro.sdk.net.status.BaseInfo", false, app.getClassLoader());
                Field gContext = baseInfoClass.getDeclaredField("gContext");
                gContext.setAccessible(true);
                Activity activity = (Activity) gContext.get(null);
                if (activity == null) {
                    throw new RuntimeException("先调用丸子sdk初始化方法，再调用广告sdk初始化方法!");
                }
                mInstance = new WzAdwords(activity, initCallback);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        mInstance.initSDK();
    }

    /**
     * 给分发器设置监听器
     */
    private void setDispatcherListener() {
        for (Map.Entry<String, WzAdDispatcher> entry : dispatcherBus.entrySet()) {
            WzAdDispatcher dispatcher = entry.getValue();
            dispatcher.setAdDataListener(adDataListener);
            dispatcher.setAdLoadListener(adLoadListener);
            dispatcher.setAdShowListener(adShowListener);
        }
    }

    private void show() {
        isShowing = true;
        // Picks one of three routes: the floor of the first entry through the own-ad dispatcher,
        // the partner dispatcher for the showed parameter's type, or the own-ad dispatcher with
        // the showed parameter.
        if (adParamsHolder.getToUseFloor(adParamsHolder.getShowedAdParam())) {
            ((OwnAdDispatcher) dispatcherBus.get(AdParamsHolder.fendatroAdOwn)).show(activity, adParamsHolder.getAdparams().get(0).getFloor());
        } else {
            if (adParamsHolder.isParter()) {
                // The dispatcher is found by the showed parameter's ad type, e.g. "top_on" maps to
                // TopOnDispatcher when that SDK was present.
                PartnerAdDispatcher partnerAdDispatcher = (PartnerAdDispatcher) dispatcherBus.get(adParamsHolder.getShowedAdParam().getAdType());
                partnerAdDispatcher.show(activity, adParamsHolder.getShowedAdParam());
            } else {
                ((OwnAdDispatcher) dispatcherBus.get("fendatro_ad_own")).show(activity, adParamsHolder.getShowedAdParam());
            }
        }
    }

    /**
     * The guards run in order: forbidden, init failed, showing, loading, no showed parameter yet;
     * none of them calls gameCallback, and the init failure is only logged.
     */
    public void showAdwards(Activity activity, IWzAdwardCallback gameCallback) {
        if (fobid) {
            ToastUtils.toastShow(activity, "广告拉取失败,请稍后重试");
            return;
        }
        if (!initSuccess) {
            Log.i("WzAdwordSDK init fail, can't show");
            return;
        }
        if (isShowing) {
            ToastUtils.toastShow(activity, "广告正在拉取中,请稍后重试");
            return;
        }
        if (isLoading) {
            ToastUtils.toastShow(activity, "广告正在拉取中,请稍后重试");
            return;
        }

        if (WzAdwords.getInstance().getAdParamsHolder().getShowedAdParam() == null) {
            ToastUtils.toastShow(activity, "广告正在拉取中,请稍后重试");
            return;
        }
        // Later loads and shows use this Activity, and the callbacks report to this gameCallback.
        this.activity = activity;
        OwnAdDispatcher.getInstance().setContext(activity);
        this.gameCallback = gameCallback;

        // After a failure this call only starts a reload; nothing is shown until showAdwards is
        // called again.
        if (isLastActionFail()) {
            getAdData();
        } else {
            show();
        }
    }


    public void getAdData() {
        isLoading = true;
        lastActionFail = false;
        // Routes by the showed parameter's type, so the next request goes to the same source as
        // the last ad; results arrive in AdVertDataCallback.
        dispatcherBus.get(adParamsHolder.getShowedAdParam().getAdType()).getAdData();
    }


    public WzAdInitHelper getInitHelper() {
        return initHelper;
    }

    public Activity getActivity() {
        return activity;
    }

    public AtomicInteger getCounter() {
        return adwardCounter;
    }


    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLastActionFail() {
        return lastActionFail;
    }

    public void setLastActionFail(boolean lastActionFail) {
        this.lastActionFail = lastActionFail;
    }

    public Map<String, WzAdDispatcher> getDispatcherBus() {
        return dispatcherBus;
    }

    public AppParamsHolder getAppParamsHolder() {
        return appParamsHolder;
    }

    public AdParamsHolder getAdParamsHolder() {
        return adParamsHolder;
    }

    public void setAppParamsHolder(AppParamsHolder appParamsHolder) {
        this.appParamsHolder = appParamsHolder;
    }

    public void setAdParmasHolder(AdParamsHolder adParmasHolder) {
        this.adParamsHolder = adParmasHolder;
    }

    public IWzAdwardCallback getGameCallback() {
        return gameCallback;
    }

    public boolean isFobid() {
        return fobid;
    }

    public void setFobid(boolean fobid) {
        this.fobid = fobid;
    }


}
