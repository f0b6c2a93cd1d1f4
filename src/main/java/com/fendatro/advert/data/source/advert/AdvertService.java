/*
 * Builds and sends the advert HTTP requests through HttpUtils, turning WzAdParams and per-call ids
 * into form parameters. Config and mini-program calls parse the reply into a bean via Callback and
 * route onNext and onError to the matching Contract callback. The file download uses executeFile
 * and hands back the raw response wrapper. Reporting and feedback send the request and ignore the
 * reply, so failures there are silent.
 */
package com.fendatro.advert.data.source.advert;

import com.fendatro.advert.Okhttp.FileCallBack;
import com.fendatro.advert.common.data.AdIdBean;
import com.fendatro.advert.common.data.WeiXinLittleGame;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.advert.net.http.Callback;
import com.fendatro.advert.net.http.HttpUtils;
import com.fendatro.advert.net.http.ResponseCallback;

public class AdvertService implements AdvertDataSource {


    @Override
    public void getAdvertData(String siteId, String[] appIds, final Contract.GetAdvertDataCallback getAdvertDataCallback){
        StringBuilder adIds = new StringBuilder();
        for (String s : appIds){
            adIds.append(s+",");
        }
        // drop the trailing comma
        String adIdStr = adIds.substring(0,adIds.length() - 1);
        HttpUtils.getInstance().postBASE_URL().addDo("getAdSiteConfigV2")
                .addParams("and_ad_site_id", siteId)
                .addParams("and_ad_appid_str", adIdStr)
                .build()
                .execute(new Callback<AdIdBean>(AdIdBean.class) {
                    @Override
                    protected void onError(int errCode, String message, String response) {
                        getAdvertDataCallback.onDataNotAvailable(errCode, message, response);
                    }
                    @Override
                    protected void onNext(AdIdBean adIdBean) {
                        getAdvertDataCallback.onAdvertCallbback(adIdBean);
                    }
                });
    }

    @Override
    public void getWeixinLittleChengXu(String wxLittleUrl,final Contract.WeiXinLittleGameCallback weiXinLittleGameCallback ,WzAdParams wzAdParams, String videoCodeId,String adLifeId,String videoPlanType,String adClickId,String request_id) {
        // Posts to a URL supplied by the caller rather than to the base URL, with request_id
        // passed alongside it to url(). The ad identity fields come from wzAdParams, while the
        // code, life, plan-type and click ids come from the arguments.
        HttpUtils.getInstance().post().url(wxLittleUrl,request_id)
                .addParams("ad_appid", wzAdParams.getAdAppid())
                .addParams("ad_type", wzAdParams.getAdType())
                .addParams("video_type", wzAdParams.getVideoType())
                .addParams("video_site_id", wzAdParams.getSiteId())
                .addParams("video_code_id", videoCodeId)
                .addParams("ad_life_id", adLifeId)
                .addParams("video_plan_type", videoPlanType)
                .addParams("ad_click_id", adClickId)
                .build()
                .execute(new Callback<WeiXinLittleGame>(WeiXinLittleGame.class) {
                    @Override
                    protected void onError(int errCode, String message, String response) {
                        weiXinLittleGameCallback.onDataNotAvailable(errCode, message, response);
                    }
                    @Override
                    protected void onNext(WeiXinLittleGame weiXinLittleGame) {
                        weiXinLittleGameCallback.onWeiXinLittleGameCallback(weiXinLittleGame);
                    }
                });
    }

    @Override
    public void loadAdvert(String videoUrl, final Contract.LoadAdvertCallback callback) {


            // A plain POST with no parameters to the video URL. executeFile delivers the body as a
            // FileCallBack.ResponseWrapper instead of parsing it, and LoadAdvertTask forwards that
            // wrapper to its listener.
            HttpUtils.getInstance().post()
                    .url(videoUrl)
                    .build()
                    .executeFile(new ResponseCallback() {
                        @Override
                        protected void onError(int errCode, String message, String response) {
                            callback.onDataNotAvailable(errCode,message,response);
                        }

                        @Override
                        protected void onNext(FileCallBack.ResponseWrapper response) {
                            callback.onAdvertLoadSuccessCallback(response);
                        }
                    });

    }

    @Override
    public void reportData(WzAdParams wzAdParams, String result, String code,String extInfo,String adLifeId, String content, String videoPlanType) {
        // Sends empty strings for the click id and the request id. Every report therefore reaches
        // the same endpoint with the same parameter set.
        reportData( wzAdParams,  result,  code,extInfo,adLifeId,  content,  videoPlanType,"","");
    }

    @Override
    public void reportData(WzAdParams wzAdParams, String result, String code, String extInfo, String adLifeId, String content, String videoPlanType,String adClickId,String request_id) {
        // The log upload goes to the report URL, which takes request_id, with do set to
        // upVideoLog. Unlike the mini-program call, video_code_id here is read from
        // wzAdParams.getCodeId() rather than from an argument.
        HttpUtils.getInstance().postREPORT_URL(request_id).addDo("upVideoLog")
                .addParams("ad_appid", wzAdParams.getAdAppid())
                .addParams("ad_type", wzAdParams.getAdType())
                .addParams("video_type", wzAdParams.getVideoType())
                .addParams("video_site_id", wzAdParams.getSiteId())
                .addParams("result", result)
                .addParams("ext_info", extInfo)
                .addParams("video_code_id", wzAdParams.getCodeId())
                .addParams("ad_life_id", adLifeId)
                .addParams("code", code)
                .addParams("content", content)
                .addParams("video_plan_type", videoPlanType)
                .addParams("ad_click_id",adClickId)
                .build()
                .execute(new Callback<BaseData>(BaseData.class)
                {
                    // Both handlers are empty: the reply is parsed as BaseData and discarded, and
                    // callers get no signal of success or failure.
                    @Override
                    protected void onError(int errCode, String message, String response) {
                    }

                    @Override
                    protected void onNext(BaseData response) {
                    }
                });
    }

    @Override
    public void feedback(WzAdParams wzAdParams, String feedbackType, String content, String adLifeId) {


        // Feedback is posted to the base URL with do set to feedbackVideoInfo. It carries the same
        // ad identity fields as the report, plus the feedback type and text.
        HttpUtils.getInstance().postBASE_URL().addDo("feedbackVideoInfo")
                .addParams("ad_appid", wzAdParams.getAdAppid())
                .addParams("ad_type", wzAdParams.getAdType())
                .addParams("video_type", wzAdParams.getVideoType())
                .addParams("video_site_id", wzAdParams.getSiteId())
                .addParams("feedback_type", feedbackType)
                .addParams("content", content)
                .addParams("ad_life_id", adLifeId)
                .build().execute(new Callback<BaseData>(BaseData.class) {
                                     // As with reporting, the BaseData reply and any error are
                                     // dropped.
                                     @Override
                                     protected void onError(int errCode, String message, String response) {
                                     }

                                     @Override
                                     protected void onNext(BaseData response) {
                                     }
                                 }
        );
    }
}
