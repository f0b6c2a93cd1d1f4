/*
 * Extends WzAdDispatcher with ad display and price bidding for partner ad platforms.
 */
package com.fendatro.media;

import android.app.Activity;

import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.diapatcher.WzAdDispatcher;

import java.util.List;

/**
 * 渠道广告接口
 */
public interface PartnerAdDispatcher extends WzAdDispatcher {

    /**
     * Shows the ad described by wzAdParams in the given activity.
     */
    void show(Activity activity, WzAdParams wzAdParams);




    /**
     * 竞价方法实现
     * @param paramsList    参与竞价的广告集合
     * @param AD_ORDER      排序方式
     */
    void comparePrice(Activity activity, List<WzAdParams> paramsList, String AD_ORDER);

}
