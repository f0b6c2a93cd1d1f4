/*
 * Bridges price comparison into interstitial loading: comparePrice keeps the price callback and
 * then starts loadInterstitialVideo. Subclasses supply the actual load and show logic.
 */
package com.fendatro.advert.common;

import android.app.Activity;

import com.fendatro.advert.common.callback.ICommonLoadCallback;
import com.fendatro.advert.common.callback.IWzAdwardCallbackWrapper;
import com.fendatro.advert.common.data.WzAdParams;

/**
 * 声明插屏的通用方法
 */

public abstract class BaseInterstitial extends BaseAd {

    @Override
    public void comparePrice(Activity activity, WzAdParams wzAdParams, String ad_life_id,
                             ICommonLoadCallback iCommonLoadCallback, IComparePriceCallback comparePriceCallback) {

        // Stored before the load starts, so the callback is already in place when
        // loadInterstitialVideo runs.
        iComparePriceCallback = comparePriceCallback;

        // The wzAdParams argument is passed to the load only and is not saved through
        // setWzAdParams.
        loadInterstitialVideo(activity,wzAdParams,ad_life_id,iCommonLoadCallback);
    }

    public abstract void loadInterstitialVideo(Activity activity, WzAdParams wzAdParams, String ad_life_id, ICommonLoadCallback commonLoadCallback);



    public abstract void showInterstitialVideo(Activity activity, WzAdParams wzAdParams, IWzAdwardCallbackWrapper rewardAdPlayCallbackWrapper);
}
