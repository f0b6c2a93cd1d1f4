/*
 * Turns ad play events into reporting calls and passes show outcomes on to an IGromoreCallback.
 * Each event reports through upLoadData. Error and close also call the abstract onShowResult and
 * then the downstream callback. A reward needs two flags: one set from the constructor string, and
 * one taken from the isReward value at close. A shared counter on WzAdwords is incremented on
 * error and on close.
 */
package com.fendatro.media.gromore;

import com.fendatro.advert.common.callback.IWzAdwardCallbackWrapper;
import com.fendatro.advert.common.code.Status.AdShowCode;
import com.fendatro.advert.common.code.Status.AdShowMessage;
import com.fendatro.advert.common.code.Status.AdShowResult;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.util.log.Log;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.media.WzAdwords;

public abstract class GromoreShowCallback implements IWzAdwardCallbackWrapper {

    IGromoreCallback gromoreCallbackToCp;
    /**
     * Fixed in the constructor and read only on close as one half of the reward condition.
     */
    boolean rewardFromFendatro;
    /**
     * Holds the last isReward from skip or close, but close overwrites it before the check, so a
     * skip value never decides the reward by itself.
     */
    boolean rewardFromPartner;


    /**
     * Receives false from onPlayError and true from onPlayClose, each time before the downstream
     * callback runs.
     */
    public abstract void onShowResult(boolean isAdShowSuccess);

    public GromoreShowCallback(IGromoreCallback gromoreCallbackToCp, String fendatroReward) {
        this.gromoreCallbackToCp = gromoreCallbackToCp;
        // fendatroReward must not be null. Only "1" enables the reward; any other value disables it.
        if (fendatroReward.equalsIgnoreCase("1")) {
            rewardFromFendatro = true;
        } else {
            rewardFromFendatro = false;
        }

    }

    /**
     * Sends data_type "2" when the params holder says the floor is in use, else "1". The rit slot
     * carries extInfo from close, and clickId is non-empty only for clicks.
     */
    private void upLoadData(WzAdParams params, String playResult, String playMessage, String adPlayMsg,
                            String rit, String clickId, String ad_life_id) {

        Log.i(" upLoadData");
        boolean isAdFloor = WzAdwords.getInstance().getAdParamsHolder().getToUseFloor(params);

        String data_type = "1";
        if (isAdFloor) {
            data_type = "2";
        } else {
            data_type = "1";

        }

        // reportData takes the fields in a different order from this method's parameters: rit and
        // ad_life_id come before adPlayMsg, and clickId after data_type.
        AdvertRepository.provide().reportData(params, playResult, playMessage, rit, ad_life_id, adPlayMsg, data_type, clickId, "");
    }


    @Override
    public void onPlayPrepare(WzAdParams adParams, String ad_life_id) {

        com.fendatro.media.utils.Log.i(" onPlayPrepare ");

        upLoadData(adParams, AdShowResult.SUCCESS, AdShowCode.AD_SHOW_CODE, AdShowMessage.AD_SHOW_MSG, "", "", ad_life_id);
    }

    @Override
    public void onPlayStart(WzAdParams adParams, String ad_life_id) {

        com.fendatro.media.utils.Log.i(" onPlayStart ");
        upLoadData(adParams, AdShowResult.SUCCESS, AdShowCode.AD_PLAY_CODE, AdShowMessage.AD_PLAY_MSG, "", "", ad_life_id);

    }

    @Override
    public void onPlayError(WzAdParams adParams, int code, String msg, String ad_life_id) {
        // The counter's getAndIncrement runs while building this log message, so it advances on
        // every error even though the value is only logged.
        com.fendatro.media.utils.Log.i(" onShowError  number " + WzAdwords.getInstance().getCounter().getAndIncrement() + " ad");

        upLoadData(adParams, AdShowResult.FAIL, String.valueOf(code), msg, "", "", ad_life_id);
        // The order is report first, then the subclass result, then the error to the downstream
        // callback.
        onShowResult(false);
        gromoreCallbackToCp.onShowError(adParams, code, msg, ad_life_id);
    }

    @Override
    public void onPlayFinish(WzAdParams adParams, String ad_life_id) {
        com.fendatro.media.utils.Log.i(" onPlayFinish ");
        upLoadData(adParams, AdShowResult.SUCCESS, AdShowCode.AD_PLAY_FINISH_CODE, AdShowMessage.AD_PLAY_FINISH_MSG, "", "", ad_life_id);
    }

    @Override
    public void onPlayRetry(WzAdParams adParams) {

    }

    @Override
    public void onPlayClose(WzAdParams adParams, String extInfo, boolean isReward, String ad_life_id) {
        com.fendatro.media.utils.Log.i(" onPlayClose  number ");
        upLoadData(adParams, AdShowResult.SUCCESS, AdShowCode.AD_SHOW_CLOSE_CODE, AdShowMessage.AD_SHOW_CLOSE_MSG, extInfo, "", ad_life_id);
        // Close advances the same counter the error path uses.
        WzAdwords.getInstance().getCounter().getAndIncrement();

        onShowResult(true);
        gromoreCallbackToCp.onShowSuccess(adParams);

        // For example, fendatroReward "1" with isReward true gives onRreward(true). Reward "0" or
        // isReward false gives onRreward(false). Either way onRreward is called exactly once per
        // close.
        rewardFromPartner = isReward;
        // 私域 和 公域 都判断正确就发送奖励
        com.fendatro.media.utils.Log.i("rewardFromFendatro = " + rewardFromFendatro);
        com.fendatro.media.utils.Log.i("rewardFromPartner = " + rewardFromPartner);
        if (rewardFromFendatro && rewardFromPartner) {
            gromoreCallbackToCp.onRreward(adParams, true);
        } else {
            gromoreCallbackToCp.onRreward(adParams, false);
        }
    }

    @Override
    public void onPlayClick(WzAdParams adParams, String ad_click_id, String ad_life_id) {
        com.fendatro.media.utils.Log.i(" onPlayClick ");
        upLoadData(adParams, AdShowResult.SUCCESS, AdShowCode.AD_CLICK_CODE, AdShowMessage.AD_CLICK_MSG, "", ad_click_id, ad_life_id);
    }

    @Override
    public void onPlaySkip(WzAdParams adParams, String ad_life_id, boolean isReward) {
        // Skip reports nothing and forwards nothing; it only records the flag.
        rewardFromPartner = isReward;
    }

    @Override
    public void onPlayFobid(WzAdParams adParams, boolean isFobid) {
        // Forwarded only when isFobid is true; otherwise the event is dropped.
        if (isFobid) {
            gromoreCallbackToCp.onPlayFobid(adParams, true);
            return;
        }
    }
}
