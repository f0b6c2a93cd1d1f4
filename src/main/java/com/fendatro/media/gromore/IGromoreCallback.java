/*
 * Declares the load, show, reward, forbid and play-again outcomes sent back to the caller.
 * GromoreShowCallback uses only the show-error, show-success, reward and forbid methods.
 */
package com.fendatro.media.gromore;

import com.fendatro.advert.common.data.WzAdParams;

/**
 * @des Gromore回调接口
 */
public interface IGromoreCallback {

    void onLoadError(WzAdParams adParams, String ad_life_id);


    void onLoadSuccess(WzAdParams adParams, String ad_life_id);

    public void onShowSuccess(WzAdParams adParams);

    public void onShowError(WzAdParams adParams, int code, String errorMsg, String ad_life_id);

    public void onRreward(WzAdParams adParams, boolean isReward);

    public void onPlayFobid(WzAdParams adParams, boolean fobid);

    public void onPlayAgain(WzAdParams adParams);

}
