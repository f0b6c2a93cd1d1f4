/*
 * Adds two steps to WzAdDispatcher: loading a reward ad's video material, then showing that ad in
 * an Activity.
 */
package com.fendatro.advert.core;

import android.app.Activity;

import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.diapatcher.WzAdDispatcher;

public interface OwnDispatcher extends WzAdDispatcher {


    //加载viedoid指定的广告
    void loadReward(Activity activity, WzAdParams params, String ad_life_id);

    void show(Activity activity, WzAdParams params);
}
