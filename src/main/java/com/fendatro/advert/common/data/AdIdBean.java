/*
 * Plain data holder for a response that carries an info object, an untyped list and a request id.
 * The nested InfoDTO holds two lists of SiteListDTO: a main site list and a floor site list. Each
 * setter stores the reference it is given.
 */
package com.fendatro.advert.common.data;

import com.fendatro.sdk.model.BaseData;

import java.util.List;

public class AdIdBean extends BaseData {

    private InfoDTO info;
    private List<?> lists;
    private String requestId;

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public InfoDTO getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    public String getRequestId() {
        return requestId;
    }

    public static class InfoDTO {

        /**
         * The main and floor site lists are separate fields with no link between them, so either
         * one can be null while the other is set.
         */
        private List<SiteListDTO> site_list;
        private List<SiteListDTO> floor_site_list;

        public void setSiteList(List<SiteListDTO> siteList) {
            this.site_list = siteList;
        }

        public void setFloorSiteList(List<SiteListDTO> siteList) {
            this.floor_site_list = siteList;
        }

        public List<SiteListDTO> getFloorSiteList() {
            return floor_site_list;
        }

        public List<SiteListDTO> getSiteList() {
            return site_list;
        }

    }
}
