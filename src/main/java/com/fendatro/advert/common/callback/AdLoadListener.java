/*
 * Reports load outcomes, where isFloor marks the fallback ad, plus forbidden-preload and
 * floor-failure events.
 */
package com.fendatro.advert.common.callback;

import com.fendatro.advert.common.data.AdParamsHolder;
import com.fendatro.advert.common.data.WzAdParams;

public interface AdLoadListener {

    public void onLoadSuccess(AdParamsHolder adParamsHolder, WzAdParams wzAdParams, String ad_life_id, boolean isFloor);

    public void onLoadFail(AdParamsHolder adParamsHolder, WzAdParams wzAdParams, String ad_life_id, int errorCode, String msg, boolean isFloor);



    public void onLoadFobid(boolean forbid);//下载强制插屏广告预加载

    public void onFloorAdLoadFail(String ad_life_id,String message);//插屏未加载完成，点击显示
}
