/*
 * Turns the configuration returned by a dispatcher's getAdData request into an actual ad load.
 * When the first entry's dispatcher is a partner one, it runs price comparison over the whole
 * parameter list; otherwise it loads the first entry as an own ad. When no data is available it
 * clears the loading flag and marks the action failed, so the next showAdwards retries.
 */
package com.fendatro.media.connect;

import com.fendatro.advert.common.callback.AdDataListener;
import com.fendatro.advert.common.data.AdParamsHolder;
import com.fendatro.advert.common.diapatcher.WzAdDispatcher;
import com.fendatro.advert.core.OwnAdDispatcher;
import com.fendatro.media.PartnerAdDispatcher;
import com.fendatro.media.WzAdwords;
import com.fendatro.media.utils.Log;

public class AdVertDataCallback implements AdDataListener {
    @Override
    public void onAdvertCallbback(AdParamsHolder adParamsHolder, String ad_life_id) {
        Log.i("onAdvertCallbback");

        // Only the first entry's type picks the route.
        String adType = adParamsHolder.getAdparams().get(0).getAdType();
        WzAdDispatcher wzAdDispatcher = WzAdwords.getInstance().getDispatcherBus().get(adType);
        if (wzAdDispatcher instanceof PartnerAdDispatcher) {// 从合作方拉广告并比较
            ((PartnerAdDispatcher) wzAdDispatcher).comparePrice(WzAdwords.getInstance().getActivity(),
                    adParamsHolder.getAdparams(), ad_life_id);
        } else { // 直接从丸子平台拉取
            ((OwnAdDispatcher) wzAdDispatcher).loadReward(WzAdwords.getInstance().getActivity(), adParamsHolder.getAdparams().get(0), ad_life_id);
        }
    }

    @Override
    public void onDataNotAvailable(int errorCode, String errorMsg, String adLifeId, String des) {
        Log.i("onAdvertCallbback");
        WzAdwords.getInstance().setLoading(false);
        WzAdwords.getInstance().setLastActionFail(true);
    }
}
