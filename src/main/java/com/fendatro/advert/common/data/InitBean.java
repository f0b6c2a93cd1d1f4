/*
 * Data holder for an init response: an info object, an untyped list and a request id, each stored
 * as the reference passed in. InfoDTO groups an ad list of AdListDTO with main and floor lists of
 * SiteListDTO. The toString methods nest, so printing the bean also prints info, its three lists
 * and each element, which suits logging a whole response.
 */
package com.fendatro.advert.common.data;

import com.fendatro.sdk.model.BaseData;

import java.util.List;

public class InitBean extends BaseData {
    /**
     * Concatenates info, which calls InfoDTO.toString; a null info prints as "null".
     */
    @Override
    public String toString() {
        return "InitBean{" +
                "info=" + info +
                ", lists=" + lists +
                ", requestId='" + requestId + '\'' +
                '}';
    }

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

    /**
     * Holds three independent lists; a list never set stays null, and toString prints it as
     * "null".
     */
    public static class InfoDTO {

        /**
         * Only InfoDTO here holds an ad list; AdIdBean's InfoDTO has just the two site lists.
         */
        private List<AdListDTO> ad_list;

        private List<SiteListDTO> site_list;
        private List<SiteListDTO> floor_site_list;

        public void setAdList(List<AdListDTO> adList) {
            this.ad_list = adList;
        }

        public void setSiteList(List<SiteListDTO> siteList) {
            this.site_list = siteList;
        }

        public List<AdListDTO> getAdList() {
            return ad_list;
        }

        public List<SiteListDTO> getFloorSiteList() {
            return floor_site_list;
        }

        public List<SiteListDTO> getSiteList() {
            return site_list;
        }

        public void setFloorSiteList(List<SiteListDTO> siteList) {
            this.floor_site_list = siteList;
        }

        @Override
        public String toString() {
            return "InfoDTO{" +
                    "ad_list=" + ad_list +
                    ", site_list=" + site_list +
                    ", floor_site_list=" + floor_site_list +
                    '}';
        }

        /**
         * One ad-list entry. Every field is a String, including the ids, and nothing here parses
         * or checks them.
         */
        public static class AdListDTO {
            private String game_id;
            private String id;
            private String ad_type;
            private String ad_app_name;
            private String ad_appid;
            /**
             * Raw parameter string, read and written through getParams and setParams; it is stored
             * as given, not parsed.
             */
            private String ad_params;

            public void setGameId(String gameId) {
                this.game_id = gameId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAdType(String adType) {
                this.ad_type = adType;
            }

            public void setAdAppName(String adAppName) {
                this.ad_app_name = adAppName;
            }

            public void setAdAppid(String adAppid) {
                this.ad_appid = adAppid;
            }

            public String getAdAppName() {
                return ad_app_name;
            }

            public String getAdAppid() {
                return ad_appid;
            }

            public String getAdType() {
                return ad_type;
            }

            public String getGameId() {
                return game_id;
            }

            public String getId() {
                return id;
            }

            public String getParams() {
                return ad_params;
            }

            public void setParams(String params) {
                this.ad_params = params;
            }

            /**
             * Each value is wrapped in single quotes, so a null field prints as 'null'.
             */
            @Override
            public String toString() {
                return "AdListDTO{" +
                        "game_id='" + game_id + '\'' +
                        ", id='" + id + '\'' +
                        ", ad_type='" + ad_type + '\'' +
                        ", ad_app_name='" + ad_app_name + '\'' +
                        ", ad_appid='" + ad_appid + '\'' +
                        ", ad_params='" + ad_params + '\'' +
                        '}';
            }
        }
    }
}
