/*
 * Contract for advert data operations: fetching site config, fetching a mini-program payload,
 * downloading an advert file, reporting play events and sending feedback. Results come back
 * through Contract callbacks rather than return values, and reporting and feedback give no result
 * at all.
 */
package com.fendatro.advert.data.source.advert;

import com.fendatro.advert.common.data.WzAdParams;

public interface AdvertDataSource {

    void getAdvertData(String s, String[] strings, Contract.GetAdvertDataCallback getAdvertDataCallback);

    void getWeixinLittleChengXu(String wxLittleUrl,Contract.WeiXinLittleGameCallback weiXinLittleGameCallback , WzAdParams wzAdParams, String videoCodeId,String adLifeId,String videoPlanType,String adClickId,String request_id);

    void loadAdvert(String videoUrl, Contract.LoadAdvertCallback callback);

    /**
     * The shorter overload leaves out the click id and the request id.
     */
    void reportData(WzAdParams wzAdParams, String result, String code,String extInfo,String adLifeId, String content, String videoPlanType);
    void reportData(WzAdParams wzAdParams,String result,String code,String extInfo,String adLifeId, String content, String videoPlanType,String adClickId,String request_id);

    void feedback(WzAdParams wzAdParams, String feedbackType, String content, String adLifeId);
}
