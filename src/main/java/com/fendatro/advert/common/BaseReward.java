/*
 * Bridges price comparison into reward-video loading: comparePrice keeps the price callback and
 * then starts loadRewardVideo. Subclasses supply the real load and show.
 */
package com.fendatro.advert.common;

import android.app.Activity;

import com.fendatro.advert.common.callback.ICommonLoadCallback;
import com.fendatro.advert.common.callback.IWzAdwardCallbackWrapper;
import com.fendatro.advert.common.data.WzAdParams;

/**
 * 声明激励视频的通用方法
 */

public abstract class BaseReward extends BaseAd{

    public abstract void loadRewardVideo(Activity activity, WzAdParams wzAdParams, String ad_life_id, ICommonLoadCallback commonLoadCallback);

    // 调用比价
    public void comparePrice(Activity activity, WzAdParams wzAdParams, String ad_life_id,
                             ICommonLoadCallback iCommonLoadCallback, IComparePriceCallback comparePriceCallback){
        // Assigned first, so the callback is set before loadRewardVideo runs.
        iComparePriceCallback = comparePriceCallback;

        // The params are forwarded to the load only, not stored in the wzAdParams field.
        loadRewardVideo(activity,wzAdParams,ad_life_id,iCommonLoadCallback);
    }


    public abstract void showRewardVideo(Activity activity, WzAdParams wzAdParams, IWzAdwardCallbackWrapper rewardAdPlayCallbackWrapper);
}
