/*
 * Reports one ad load as loaded, failed with a code, or forbidden from playing.
 */
package com.fendatro.advert.common.callback;

import com.fendatro.advert.common.data.WzAdParams;

/**
 * 加载completeLoad
 */

public interface ICommonLoadCallback {

    void onLoaded(WzAdParams wzAdParams,String ad_life_id);//可用于比价
    // 加载失败
    void onLoadedError(WzAdParams wzAdParams, int code, String message, String ad_life_id);
    void onPlayFobid(WzAdParams wzAdParams,boolean isFobid);//对于插屏广告,需判断是否禁播
}
