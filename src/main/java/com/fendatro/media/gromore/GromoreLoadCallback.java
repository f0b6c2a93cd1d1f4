/*
 * Receives load results for one ad, reports each to the repository with a floor flag, and forwards
 * it to the IGromoreCallback it wraps. ChuanshanjiaDispatcher builds it around a
 * GromoreMiddlewareCallback for each comparison, so reports go out before its listeners are told.
 * Every success or error also takes the next value from the shared counter for logging.
 */
package com.fendatro.media.gromore;

import com.fendatro.advert.common.callback.ICommonLoadCallback;
import com.fendatro.advert.common.code.Status.AdShowCode;
import com.fendatro.advert.common.code.Status.AdShowMessage;
import com.fendatro.advert.common.code.Status.AdShowResult;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.util.log.Log;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.media.WzAdwords;

/**
 * 仅仅通知load状态
 */
public class GromoreLoadCallback implements ICommonLoadCallback {

    /**
     * Callback that each load event is forwarded to, given by the constructor.
     */
    IGromoreCallback gromoreCallbackToCp;

    public GromoreLoadCallback(IGromoreCallback gromoreCallbackToCp) {
        this.gromoreCallbackToCp = gromoreCallbackToCp;
    }

    /**
     * The flag defaults to "1" and becomes "2" when getToUseFloor is true for these params, so a
     * floor ad is reported with "2".
     */
    private void upLoadData(WzAdParams adParams, String showResult, String showCode, String content, String ext_info, String ad_click_id, String ad_life_id){
        Log.i(" upLoadData");
        //标记上报时是兜底还是非兜底
        String toUseFloor_ = "1";

        boolean toUseFloor = WzAdwords.getInstance().getAdParamsHolder().getToUseFloor(adParams);

        if (toUseFloor){
            toUseFloor_ = "2";
        }
        AdvertRepository.provide().reportData(adParams, showResult, showCode, ext_info,  ad_life_id, content, toUseFloor_);
    }


    @Override
    public void onLoaded(WzAdParams adParams, String ad_life_id) {
        // getAndIncrement logs the value before incrementing, so each load event, success or
        // error, gets its own number.
        int counter = WzAdwords.getInstance().getCounter().getAndIncrement();
        com.fendatro.media.utils.Log.i(getClass().getName() + " onLoaded success number " + counter + " ad");
        upLoadData(adParams, AdShowResult.SUCCESS, AdShowCode.AD_LOAD_SUCCESS_CODE, AdShowMessage.AD_LOAD_SUCCESS_MSG, "", "", ad_life_id);

        //通知给最外层，最外层可以通知给onLoadListener
        gromoreCallbackToCp.onLoadSuccess(adParams, ad_life_id);
    }


    @Override
    public void onLoadedError(WzAdParams adParams, int code, String errorMsg, String ad_life_id) {
        int counter = WzAdwords.getInstance().getCounter().getAndIncrement();
        com.fendatro.media.utils.Log.i(getClass().getName() + " onLoaded error number " + counter + " ad");
        // The error code is turned into a string for the report, while the forwarded call carries
        // only the params and the request id.
        upLoadData(adParams, AdShowResult.FAIL, String.valueOf(code), errorMsg, "", "", ad_life_id);
        gromoreCallbackToCp.onLoadError(adParams, ad_life_id);
    }

    @Override
    public void onPlayFobid(WzAdParams adParams, boolean b) {
        // Only a true forbid is forwarded.
        if (b) {
            gromoreCallbackToCp.onPlayFobid(adParams, true);
        }
    }

}
