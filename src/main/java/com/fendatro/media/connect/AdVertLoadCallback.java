/*
 * Handles load results for every registered dispatcher. Success clears the loading and showing
 * flags and records own-ad parameters as the ad to show. A failed non-floor load retries once with
 * its floor through the own-ad dispatcher; with no floor, or when the floor itself failed, the
 * flags are cleared, the action is marked failed and the error reaches the game callback. A forbid
 * result sets the flag that blocks later showAdwards calls.
 */
package com.fendatro.media.connect;

import com.fendatro.advert.common.callback.AdLoadListener;
import com.fendatro.advert.common.data.AdParamsHolder;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.core.OwnAdDispatcher;
import com.fendatro.media.IWzAdwardCallback;
import com.fendatro.media.WzAdwords;
import com.fendatro.media.utils.Log;

public class AdVertLoadCallback implements AdLoadListener {
    @Override
    public void onLoadSuccess(AdParamsHolder adParamsHolder, WzAdParams curAdParams, String ad_life_id, boolean isFloor) {
        Log.i(" onLoadSuccess, " + curAdParams.getAdType());
        WzAdwords.getInstance().setLoading(false);
        WzAdwords.getInstance().setShowing(false);
        // 记录当前广告，方便丸子平台广告比较
        if ("fendatro_ad_own".equals(curAdParams.getAdType())) {
            Log.i("set fendatro owd ad params");
            WzAdwords.getInstance().getAdParamsHolder().setShowedAdParam(curAdParams);
        }
    }

    @Override
    public void onLoadFobid(boolean forbid) {
        IWzAdwardCallback gameCallback = WzAdwords.getInstance().getGameCallback();
        WzAdwords.getInstance().setFobid(true);
        if (gameCallback != null) {
            gameCallback.onShowError(40021, "广告拉取失败,请稍后重试");
        }
    }

    @Override
    public void onLoadFail(AdParamsHolder adParamsHolder, WzAdParams curAdParams, String ad_life_id, int errorCode, String errorMsg, boolean isFloor) {
        // isFloor true means the failed load was already the floor, so no further fallback is
        // tried.
        if (!isFloor) {
            // 尝试使用兜底补位
            if (curAdParams.getFloor() != null) {
                Log.i("load floor");
                OwnAdDispatcher ownAdDispatcher = (OwnAdDispatcher) WzAdwords.getInstance().getDispatcherBus().get("fendatro_ad_own");
                // The floor load keeps the same ad_life_id as the failed load.
                ownAdDispatcher.loadReward(WzAdwords.getInstance().getActivity(), curAdParams.getFloor(), ad_life_id);
            } else {  // 没有兜底补位
                Log.i("try to load floor, but floor is null");
                IWzAdwardCallback gameCallback = WzAdwords.getInstance().getGameCallback();
                WzAdwords.getInstance().setShowing(false);
                WzAdwords.getInstance().setLoading(false);
                WzAdwords.getInstance().setLastActionFail(true);

                if (gameCallback != null) {
                    gameCallback.onShowError(errorCode, errorMsg);
                }
            }
        } else { // 已经使用了兜底补位
            Log.i("floor already use");
            IWzAdwardCallback gameCallback = WzAdwords.getInstance().getGameCallback();
            WzAdwords.getInstance().setShowing(false);
            WzAdwords.getInstance().setLoading(false);
            WzAdwords.getInstance().setLastActionFail(true);
            if (gameCallback != null) {
                gameCallback.onShowError(errorCode, errorMsg);
            }
        }
    }

    @Override
    public void onFloorAdLoadFail(String ad_life_id, String message) {

    }
}
