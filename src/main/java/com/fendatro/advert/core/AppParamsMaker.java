package com.fendatro.advert.core;

import com.fendatro.advert.common.data.AppParamsHolder;
import com.fendatro.advert.common.data.InitBean;
import com.fendatro.advert.common.data.WzAppParams;

import java.util.List;

/**
 * Builds per-channel app parameters from the InitBean ad list.
 */
public class AppParamsMaker {
    private void setParams(WzAppParams wzAppParams, InitBean.InfoDTO.AdListDTO adList) {
        wzAppParams.setAd_app_name(adList.getAdAppName());
        wzAppParams.setAd_appid(adList.getAdAppid());
        wzAppParams.setAd_type(adList.getAdType());
        wzAppParams.setGame_id(adList.getGameId());
        wzAppParams.setId(adList.getId());
        wzAppParams.setParams(adList.getParams());
    }

    /**
     * The "fendatro_ad_own" entry goes to the standard slot and the others are keyed by ad type.
     * Every entry needs a non-null type, and the holder is not cleared first.
     */
    public void make(AppParamsHolder holder, InitBean initBean) {
        //1.获得各渠道App参数
        List<InitBean.InfoDTO.AdListDTO> appList = initBean.getInfo().getAdList();
        for (InitBean.InfoDTO.AdListDTO adList : appList) {
            String adType = adList.getAdType();
            if (adType.equals("fendatro_ad_own")) {
                WzAppParams wzAppParams = new WzAppParams();
                setParams(wzAppParams, adList);

                holder.setStandardAppParams(wzAppParams);
            } else {
                WzAppParams wzAppParams = new WzAppParams();
                setParams(wzAppParams, adList);
                holder.setPartnerAppParmas(adType, wzAppParams);
            }
        }
    }
}
