/*
 * Uploads an ad video log record by posting the ad's identifiers and the caller's result, code,
 * content and ids to the report endpoint with the upVideoLog action.
 */
package com.fendatro.media;

import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.media.net.http.Callback;
import com.fendatro.media.utils.HttpUtils;

/**
 * 广告日志上报基类
 */
public  class BaseCallback {


    /**
     * Shorter overload for events that have no click id; it forwards an empty ad_click_id.
     */
    public void upLoadData(WzAdParams wzAdParams, String result, String code, String content, String ext_info, String ad_life_id) {
        upLoadData(wzAdParams, result, code, content, ext_info, "", ad_life_id);
    }

    public void upLoadData(WzAdParams wzAdParams, String result, String code, String content, String ext_info, String ad_click_id, String ad_life_id) {
        WzAdwords.getInstance().getAdParamsHolder();
        // All ad fields come from wzAdParams, which must not be null because its getters are
        // called directly.
        HttpUtils.getInstance().postREPORT_URL()
                .addDo("upVideoLog")
                .addParams("ad_appid", wzAdParams.getAdAppid())
                .addParams("ad_type", wzAdParams.getAdType())
                .addParams("video_type", wzAdParams.getVideoType())
                .addParams("video_site_id", wzAdParams.getSiteId())
                .addParams("result", result)
                .addParams("video_code_id", wzAdParams.getCodeId())
                .addParams("ext_info", ext_info)
                .addParams("ad_life_id", ad_life_id)
                .addParams("code", code)
                .addParams("content", content)
                .addParams("ad_click_id", ad_click_id)
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    // Both handlers are empty, so the upload is sent without any retry and without
                    // any feedback to the caller.
                    @Override
                    protected void onError(int code, String msg, String error) {

                    }

                    @Override
                    protected void onNext(BaseData baseData) {

                    }
                });
    }
}
