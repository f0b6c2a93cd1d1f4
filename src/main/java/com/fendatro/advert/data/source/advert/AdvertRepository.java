/*
 * Shared entry point for advert data. provide() returns the instance held by a Singleton wrapper,
 * and every interface method passes its arguments unchanged to an AdvertService. Callers such as
 * LoadAdvertTask reach the network only through this class, so the backing data source is chosen
 * by the one field below.
 */
package com.fendatro.advert.data.source.advert;

import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.sdk.Singleton;

public class AdvertRepository implements AdvertDataSource{

    /**
     * of() supplies the instance that create() returns in provide().
     */
    private static final Singleton<AdvertRepository> singleton = new Singleton<AdvertRepository>() {
        @Override
        public AdvertRepository of() {
            return new AdvertRepository();
        }
    };

    public static AdvertRepository provide(){
        return singleton.create();
    }


    /**
     * Each repository instance owns its own AdvertService. The field is typed as the interface, so
     * every call below goes through AdvertDataSource.
     */
    AdvertDataSource advertService = new AdvertService();
    @Override
    public void getAdvertData(String s, String[] strings, Contract.GetAdvertDataCallback getAdvertDataCallback) {
        advertService.getAdvertData(s,strings,getAdvertDataCallback);
    }

    @Override
    public void getWeixinLittleChengXu(String wxLittleUrl,Contract.WeiXinLittleGameCallback weiXinLittleGameCallback, WzAdParams wzAdParams, String videoCodeId,String adLifeId,String videoPlanType,String adClickId,String request_id) {
        advertService.getWeixinLittleChengXu(wxLittleUrl,weiXinLittleGameCallback, wzAdParams,videoCodeId,adLifeId,videoPlanType,adClickId,request_id);
    }

    @Override
    public void loadAdvert(String videoUrl, Contract.LoadAdvertCallback callback) {
        advertService.loadAdvert(videoUrl, callback);
    }

    /**
     * The seven-argument overload is forwarded as the seven-argument one. AdvertService fills in
     * the missing click and request ids.
     */
    @Override
    public void reportData(WzAdParams wzAdParams, String result, String code,String extInfo,String adLifeId, String content, String videoPlanType) {
        advertService.reportData(wzAdParams, result, code,extInfo,adLifeId, content, videoPlanType);
    }

    @Override
    public void reportData(WzAdParams wzAdParams, String result, String code, String extInfo, String adLifeId, String content, String videoPlanType,String adClickId,String request_id) {
        advertService.reportData(wzAdParams, result, code,extInfo,adLifeId,  content, videoPlanType,adClickId,request_id);
    }

    @Override
    public void feedback(WzAdParams wzAdParams, String feedbackType, String content, String adLifeId) {
        advertService.feedback(wzAdParams, feedbackType,content, adLifeId);
    }
}
