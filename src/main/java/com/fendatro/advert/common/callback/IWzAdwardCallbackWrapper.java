/*
 * Forwards the full sequence of playback events for one ad. Each event carries the ad params, and
 * most also carry the ad_life_id that ties it back to the load. Only onPlayRetry and onPlayFobid
 * omit that id, and only onPlayClose and onPlaySkip report whether the reward was earned.
 */
package com.fendatro.advert.common.callback;

import com.fendatro.advert.common.data.WzAdParams;

public interface IWzAdwardCallbackWrapper {
     /**
      * onPlayRetry and onPlayFobid get only the params, with no ad_life_id.
      */
     void onPlayStart(WzAdParams wzAdParams, String ad_life_id);//视屏播放开始

     void onPlayFinish(WzAdParams wzAdParams, String ad_life_id);//视频播放完成

     void onPlayClose(WzAdParams wzAdParams, String extInfo, boolean rreward, String ad_life_id);//视屏播放关闭

     void onPlaySkip(WzAdParams wzAdParams, String ad_life_id, boolean isReward);//视频跳过

     void onPlayClick(WzAdParams wzAdParams, String ad_click_id, String ad_life_id);//视频点击

     void onPlayError(WzAdParams wzAdParams, int code, String message, String ad_life_id);

     void onPlayRetry(WzAdParams wzAdParams);

     void onPlayFobid(WzAdParams wzAdParams, boolean isFobid);//对于插屏广告是是否可播

     void onPlayPrepare(WzAdParams wzAdParams, String ad_life_id);

}
