/*
 * Handles show results for every registered dispatcher. A successful show clears the showing flag,
 * reports success and the reward result to the game, then at once requests the next ad's data. A
 * show error falls back once to loading the floor ad through the own-ad dispatcher; without a
 * floor, or when the floor itself failed, it clears the showing flag, marks the action failed and
 * forwards the error. A forbid result sets the forbidden flag and reports code 40021.
 */
package com.fendatro.media.connect;

import com.fendatro.advert.common.callback.AdShowListener;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.core.OwnAdDispatcher;
import com.fendatro.media.IWzAdwardCallback;
import com.fendatro.media.WzAdwords;
import com.fendatro.media.utils.Log;

public class AdVertShowCallback implements AdShowListener {
    @Override
    public void onShowSuccess(WzAdParams curAdParams, boolean reward, String ad_life_id) {
        Log.i("onShowSuccess");
        IWzAdwardCallback gameCallback = WzAdwords.getInstance().getGameCallback();
        WzAdwords.getInstance().setShowing(false);
        if (gameCallback != null) {
            gameCallback.onShowSuccess();
            gameCallback.onRreward(reward);
        }
        // Runs after the game callbacks and reloads by the showed parameter's type, so the next ad
        // comes from the same source.
        WzAdwords.getInstance().getAdData();
    }

    @Override
    public void onShowFobid(WzAdParams curAdParams, boolean forbid) {
        IWzAdwardCallback gameCallback = WzAdwords.getInstance().getGameCallback();
        WzAdwords.getInstance().setFobid(true);
        if (gameCallback != null) {
            gameCallback.onShowError(40021, "广告拉取失败,请稍后重试");
        }
    }

    @Override
    public void onShowError(WzAdParams curAdParams, int errorCode, String errorMsg, String ad_life_id, boolean isFloor) {
        IWzAdwardCallback gameCallback = WzAdwords.getInstance().getGameCallback();
        WzAdwords.getInstance().getAdParamsHolder();
        Log.i(curAdParams.getAdType() + " onShowError, change to floor ");
        if (!isFloor) { //如果没有用过兜底补位的广告
            Log.i(curAdParams.getAdType() + " onShowError, hasn't used floor, go to use floor ");
            if (curAdParams.getFloor() != null) {
                Log.i("use floor");
                OwnAdDispatcher ownAdDispatcher = (OwnAdDispatcher) WzAdwords.getInstance().getDispatcherBus().get("fendatro_ad_own");
                // This only loads the floor; isShowing stays true until a load callback clears it.
                ownAdDispatcher.loadReward(WzAdwords.getInstance().getActivity(), curAdParams.getFloor(), ad_life_id);
            } else {  //没有兜底补位广告
                Log.i("try to use floor, but floor is null");
                WzAdwords.getInstance().setShowing(false);
                // Unlike the load failures, isLoading is left unchanged here.
                WzAdwords.getInstance().setLastActionFail(true);
                if (gameCallback != null) {
                    gameCallback.onShowError(errorCode, errorMsg);
                }
            }
        } else { // 已经用过兜底补位的广告了
            Log.i("try to use floor, but floor is null");
            WzAdwords.getInstance().setShowing(false);
            WzAdwords.getInstance().setLastActionFail(true);
            if (gameCallback != null) {
                gameCallback.onShowError(errorCode, errorMsg);
            }
        }

    }
}
