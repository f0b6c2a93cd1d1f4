/*
 * Turns the site lists of a server response into WzAdParams objects stored in an AdParamsHolder.
 * make resets the holder, then for every site copies its fields via paraseAdParams and attaches a
 * separately parsed copy of the first floor site as a fallback. Each result is filed under the
 * own-ad slot or under its ad type. AdIdBean and InitBean responses follow identical steps.
 */
package com.fendatro.advert.core;

import com.fendatro.advert.common.data.AdIdBean;
import com.fendatro.advert.common.data.AdParamsHolder;
import com.fendatro.advert.common.data.InitBean;
import com.fendatro.advert.common.data.SiteListDTO;
import com.fendatro.advert.common.data.WzAdParams;

import java.util.List;

public class AdParamsMaker {


    /**
     * Copies the site's top-level fields. The attr block, which supplies URLs, card texts, video
     * data and the apk checksum, is copied only when present; otherwise those fields keep whatever
     * the new WzAdParams holds. The apk MD5 value is taken from the md5CheckUrl attribute.
     */
    private void paraseAdParams(WzAdParams wzAdParams, SiteListDTO siteListDTO) {
        wzAdParams.setAdAppid(siteListDTO.getAdAppid());
        wzAdParams.setAdType(siteListDTO.getAdType());
        wzAdParams.setHadReward(siteListDTO.getHadReward());
        wzAdParams.setSiteId(siteListDTO.getSiteId());
        wzAdParams.setRemarks(siteListDTO.getRemarks());
        wzAdParams.setCodeId(siteListDTO.getCodeId());
        wzAdParams.setParams(siteListDTO.getParams());
        wzAdParams.setVideoType(siteListDTO.getVideoType());

        SiteListDTO.AttrDTO attr = siteListDTO.getAttr();
        if (attr != null) {
            wzAdParams.setCheckUrl(attr.getCheckUrl());
            wzAdParams.setClickUrl(attr.getClickUrl());

            wzAdParams.setCardDescribe(attr.getCardDescribe());
            wzAdParams.setCardButtonName(attr.getCardButtonName());
            wzAdParams.setCardIconUrl(attr.getCardIconUrl());
            wzAdParams.setCardTitle(attr.getCardTitle());
            wzAdParams.setPackagename(attr.getPackageName());
            wzAdParams.setVideoHash(attr.getVideoHash());
            wzAdParams.setVideoMinShowSecond(attr.getVideoMinShowSecond());
            wzAdParams.setVideoUrl(attr.getVideoUrl());
            wzAdParams.setMonitorType(attr.getMonitorType());
            wzAdParams.setSubIconUrl(attr.getSubIconUrl());

            wzAdParams.setApkFileMd5(attr.getMd5CheckUrl());
        }
    }

    public void make(AdParamsHolder adParamsHolder, Object object) {
        // Runs before either branch, so both response types fill a holder that has just been
        // reset.
        adParamsHolder.initEmptyAdParams();
        SiteListDTO siteListDTO = null;

        // Any object that is not an AdIdBean is cast to InitBean, so any other type ends in a
        // ClassCastException.
        if( object instanceof  AdIdBean){
            AdIdBean adIdBean = (AdIdBean) object;
            // An empty site list leaves the holder in its reset state.
            List<SiteListDTO> siteList = adIdBean.getInfo().getSiteList();

            for (SiteListDTO site : siteList) {
                WzAdParams wzAdParams = new WzAdParams();
                paraseAdParams(wzAdParams, site);

                String adType = site.getAdType();

                // 兜底广告位取第一个
                List<SiteListDTO> floorSiteLists = adIdBean.getInfo().getFloorSiteList();
                if (floorSiteLists != null && floorSiteLists.size() > 0)
                    siteListDTO = floorSiteLists.get(0);

                if (siteListDTO != null) {
                    WzAdParams floorAdParams = new WzAdParams();
                    paraseAdParams(floorAdParams, siteListDTO);
                    wzAdParams.setFloor(floorAdParams);
                }
                // "fendatro_ad_own" goes to the own-ad slot and every other type is keyed by its ad
                // type. Sites sharing a type are handed to the holder in list order.
                if ("fendatro_ad_own".equals(adType)) {
                    adParamsHolder.setAdOwnParams(wzAdParams);
                } else {
                    adParamsHolder.setPartnerParams(adType, wzAdParams);
                }
            }

        }else {
            // Follows the same steps as the AdIdBean branch, but reads InitBean's info.
            InitBean initBean = (InitBean) object;
            List<SiteListDTO> siteList = initBean.getInfo().getSiteList();

            for (SiteListDTO site : siteList) {
                WzAdParams wzAdParams = new WzAdParams();
                paraseAdParams(wzAdParams, site);

                String adType = site.getAdType();

                // 兜底广告位取第一个
                List<SiteListDTO> floorSiteLists = initBean.getInfo().getFloorSiteList();
                if (floorSiteLists != null && floorSiteLists.size() > 0)
                    siteListDTO = floorSiteLists.get(0);

                if (siteListDTO != null) {
                    WzAdParams floorAdParams = new WzAdParams();
                    paraseAdParams(floorAdParams, siteListDTO);
                    wzAdParams.setFloor(floorAdParams);
                }
                if ("fendatro_ad_own".equals(adType)) {
                    adParamsHolder.setAdOwnParams(wzAdParams);
                } else {
                    adParamsHolder.setPartnerParams(adType, wzAdParams);
                }
            }
        }
    }

}
