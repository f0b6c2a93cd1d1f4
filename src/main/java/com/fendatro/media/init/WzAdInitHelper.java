/*
 * Fetches the ad configuration from the server and starts each locally available ad partner engine
 * with it. init builds the partner-to-engine map, stores the app parameters and callback, then
 * calls getAppInfo. The response walks the ad list, fills the shared app and ad parameter holders,
 * and initializes the engine matching each entry's ad type. The callback fires once afterwards
 * with the InitBean, or with null if the request fails. init must run before getAppInfo, because
 * onNext reads panerEngineMap.
 */
package com.fendatro.media.init;

import android.app.Application;

import com.fendatro.advert.common.AdHolder;
import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.data.AdParamsHolder;
import com.fendatro.advert.common.data.AppParamsHolder;
import com.fendatro.advert.common.data.InitBean;
import com.fendatro.advert.core.AdParamsMaker;
import com.fendatro.advert.core.AppParamsMaker;
import com.fendatro.media.ThirdAdSupport;
import com.fendatro.media.WzAdwords;
import com.fendatro.media.gromore.GroMoreEngine;
import com.fendatro.media.net.http.Callback;
import com.fendatro.media.tobid.ToBidEngine;
import com.fendatro.media.topon.TopOnEngine;
import com.fendatro.media.utils.HttpUtils;
import com.fendatro.media.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WzAdInitHelper {

    /**
     * Keys are the partner names checked in init, and only engines whose SDK ThirdAdSupport
     * reports as present are stored.
     */
    private Map<String,IAdEngine> panerEngineMap;
    /**
     * May be null when passed to init; onNext then falls back to the holder from WzAdwords.
     */
    private AppParamsHolder appParamsHolder;
    private IInitCallback iInitCallback;

    /**
     * Posts the getAndAdConfigV2 action to the base URL; the result arrives later through the
     * Callback below.
     */
    public void getAppInfo() {
        HttpUtils.getInstance().postBASE_URL()
                .addDo("getAndAdConfigV2")
                .build()
                .execute(new Callback<InitBean>(InitBean.class) {
                    @Override
                    protected void onError(int ret, String msg, String requestId) {
                        Log.i(WzAdInitHelper.class.getName() + "onError,  ret = " + ret + " msg = " + msg + " requestId = " + requestId);
                        // A null InitBean tells the caller that the configuration could not be
                        // loaded.
                        if (iInitCallback != null) {
                            iInitCallback.onInitFinish(null);
                        }
                    }

                    @Override
                    protected void onNext(InitBean initBean) {
                        Application application = (Application) ContextHolder.getContext();
                        List<InitBean.InfoDTO.AdListDTO> adListDTOS=initBean.getInfo().getAdList();
                        // Example: entries of type top_on and to_bid with only top_on installed
                        // start one engine; the to_bid entry finds no map entry and is skipped.
                        for(int i = 0; i<adListDTOS.size();i++){
                            String partner=adListDTOS.get(i).getAdType();
                            AppParamsMaker appParamsMaker=new AppParamsMaker();
                            if (appParamsHolder==null) {
                                appParamsHolder = WzAdwords.getInstance().getAppParamsHolder();
                            }
                            // Runs for every entry, so the app parameters are rebuilt from the
                            // same InitBean on each pass before the engine lookup.
                            appParamsMaker.make(appParamsHolder, initBean);
                            IAdEngine adEngine= panerEngineMap.get(partner);
                            if (adEngine!= null){
                                // The ad parameter holder is refilled from the response just
                                // before each engine starts, and every engine receives the full ad
                                // list rather than only its own entries.
                                AdParamsHolder adParamsHolder= AdHolder.getInstance().getAdParamsHolder();
                                AdParamsMaker adParamsMaker = new AdParamsMaker();
                                adParamsMaker.make(adParamsHolder,initBean);
                                adEngine.initialize(application, appParamsHolder.getPartnerAppParams(partner), adParamsHolder.getAdparams());
                            }
                        }
                        // Reached after the loop, so the caller is notified only once every
                        // matching engine has been given the configuration.
                        if (iInitCallback != null) {
                            iInitCallback.onInitFinish(initBean);
                        }
                    }
                });
    }

    /**
     * Null until init has run.
     */
    public Map<String, IAdEngine> getPanerEngineMap() {
        return panerEngineMap;
    }

    public interface IInitCallback {
        void onInitFinish(InitBean initBean);
    }


    /**
     * Replaces any earlier map with a fresh one on each call, then fires the network request at
     * once.
     */
    public void init(AppParamsHolder appParamsHolder, IInitCallback initCallback) {
        this.appParamsHolder = appParamsHolder;
        this.iInitCallback = initCallback;
        panerEngineMap = new HashMap<>();
        if (ThirdAdSupport.isThirdAdExist("chuanshanjia")) {
            panerEngineMap.put("chuanshanjia", new GroMoreEngine());
        }
        if (ThirdAdSupport.isThirdAdExist("top_on")) {
            panerEngineMap.put("top_on", new TopOnEngine());
        }
        if (ThirdAdSupport.isThirdAdExist("to_bid")) {
            panerEngineMap.put("to_bid", new ToBidEngine());
        }
        getAppInfo();
    }
}
