/*
 * Holds one shared pair of parameter holders, one for app-wide values and one for ad values,
 * reachable through a lazily created single instance.
 */
package com.fendatro.advert.common;

import com.fendatro.advert.common.data.AdParamsHolder;
import com.fendatro.advert.common.data.AppParamsHolder;

/**
 * 存储广告相关参数
 */

public class AdHolder {

    private static AdHolder mInstance;
    private AppParamsHolder appParamsHolder;   // 总体参数
    private AdParamsHolder  adParamsHolder;   //  广告参数


    // 单例模式
    public static AdHolder getInstance(){
        // The instance is created on the first call, and later calls return that same object with
        // the same holders.
        if(mInstance==null){
            mInstance = new AdHolder();
        }
        return mInstance;
    }

    /**
     * Each AdHolder built here gets its own fresh holders, so code must go through getInstance to
     * see the shared ones.
     */
    public AdHolder() {
        appParamsHolder = new AppParamsHolder();
        adParamsHolder = new AdParamsHolder();
    }

    public AdParamsHolder getAdParamsHolder() {
        return adParamsHolder;
    }

    public AppParamsHolder getAppParamsHolder() {
        return appParamsHolder;
    }


}
