/*
 * One site entry from a response list: ad appid, type, ids, remarks, video type, reward flag, a
 * raw parameter string and a nested AttrDTO of creative attributes. Its fields match, by name, the
 * fields of WzAdParams, whose values the indexed getters of AdParamsHolder return. Every value is
 * a String and is stored as given, with no parsing or validation. toString prints the nested
 * attributes too, so one call dumps the whole entry.
 */
package com.fendatro.advert.common.data;

/**
 * Used as the element type of the site lists in both AdIdBean.InfoDTO and InitBean.InfoDTO.
 */
public class SiteListDTO {

    private String ad_appid;
    private String ad_type;
    /**
     * Kept apart from site_id and code_id; the three ids are separate strings with no link checked
     * between them.
     */
    private String id;
    private String site_id;
    private String code_id;
    private String remarks;
    private String video_type;
    /**
     * Kept as a String, not a boolean; any conversion happens outside this class.
     */
    private String had_reward;
    /**
     * Reached through getParams and setParams rather than accessors named after the field.
     */
    private String ad_params;
    /**
     * Stays null until setAttr is called; toString then prints "attr=null".
     */
    private AttrDTO attr;

    public void setAdAppid(String ad_appid) {
        this.ad_appid = ad_appid;
    }

    public void setAdType(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSiteId(String site_id) {
        this.site_id = site_id;
    }

    public void setCodeId(String code_id) {
        this.code_id = code_id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setVideoType(String video_type) {
        this.video_type = video_type;
    }

    public void setHadReward(String had_reward) {
        this.had_reward = had_reward;
    }

    /**
     * Stores the reference, so later changes to that AttrDTO show through this entry.
     */
    public void setAttr(AttrDTO attr) {
        this.attr = attr;
    }

    public String getAdAppid() {
        return ad_appid;
    }

    public String getAdType() {
        return ad_type;
    }

    public AttrDTO getAttr() {
        return attr;
    }

    public String getCodeId() {
        return code_id;
    }

    public String getHadReward() {
        return had_reward;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw string as stored; null if setParams was never called.
     */
    public String getParams() {
        return ad_params;
    }


    public String getRemarks() {
        return remarks;
    }

    public String getSiteId() {
        return site_id;
    }

    public String getVideoType() {
        return video_type;
    }

    /**
     * Only way to set ad_params; the field has no name-based setter.
     */
    public void setParams(String ad_params) {
        this.ad_params = ad_params;
    }

    /**
     * Unlike the quoted string fields, attr is appended unquoted through its own toString.
     */
    @Override
    public String toString() {
        return "SiteListDTO{" +
                "ad_appid='" + ad_appid + '\'' +
                ", ad_type='" + ad_type + '\'' +
                ", id='" + id + '\'' +
                ", site_id='" + site_id + '\'' +
                ", code_id='" + code_id + '\'' +
                ", remarks='" + remarks + '\'' +
                ", video_type='" + video_type + '\'' +
                ", had_reward='" + had_reward + '\'' +
                ", ad_params='" + ad_params + '\'' +
                ", attr=" + attr +
                '}';
    }

    /**
     * Creative and tracking attributes for one site entry. Each field matches a WzAdParams field:
     * click and check URLs, card icon, title, description and button name, package name, video
     * URL, hash and minimum show time, monitor type, sub icon and an MD5 check URL.
     */
    public static class AttrDTO {

        private String click_url;
        private String check_url;
        private String card_icon_url;
        private String card_title;
        private String card_describe;
        private String card_button_name;
        private String video_url;
        private String video_hash;
        /**
         * A String, not a number, so code that needs seconds must parse it.
         */
        private String video_min_show_second;
        private String package_name;
        private String monitor_type;
        private String sub_icon_url;
        /**
         * Matches the apkFileMd5 field of WzAdParams, though the names differ.
         */
        private String md5_check_url;

        public void setClickUrl(String click_url) {
            this.click_url = click_url;
        }

        public void setCheckUrl(String check_url) {
            this.check_url = check_url;
        }

        public void setCardIconUrl(String card_icon_url) {
            this.card_icon_url = card_icon_url;
        }

        public void setCardTitle(String card_title) {
            this.card_title = card_title;
        }

        public void setCardDescribe(String card_describe) {
            this.card_describe = card_describe;
        }

        public void setCardButtonName(String card_button_name) {
            this.card_button_name = card_button_name;
        }

        public void setPackageName(String package_name) {
            this.package_name = package_name;
        }

        public void setVideoUrl(String video_url) {
            this.video_url = video_url;
        }

        public void setVideoHash(String video_hash) {
            this.video_hash = video_hash;
        }

        public void setVideoMinShowSecond(String video_min_show_second) {
            this.video_min_show_second = video_min_show_second;
        }

        public void setMonitorType(String monitor_type) {
            this.monitor_type = monitor_type;
        }

        public void setSubIconUrl(String sub_icon_url) {
            this.sub_icon_url = sub_icon_url;
        }

        public void setMd5CheckUrl(String md5_check_url) {
            this.md5_check_url = md5_check_url;
        }

        public String getCardButtonName() {
            return card_button_name;
        }

        public String getCardDescribe() {
            return card_describe;
        }

        public String getCardIconUrl() {
            return card_icon_url;
        }

        public String getCardTitle() {
            return card_title;
        }

        public String getCheckUrl() {
            return check_url;
        }

        public String getClickUrl() {
            return click_url;
        }

        public String getMd5CheckUrl() {
            return md5_check_url;
        }

        public String getMonitorType() {
            return monitor_type;
        }

        public String getPackageName() {
            return package_name;
        }

        public String getSubIconUrl() {
            return sub_icon_url;
        }

        public String getVideoHash() {
            return video_hash;
        }

        public String getVideoMinShowSecond() {
            return video_min_show_second;
        }

        public String getVideoUrl() {
            return video_url;
        }

        /**
         * Quotes every field, so a missing value prints as 'null'.
         */
        @Override
        public String toString() {
            return "AttrDTO{" +
                    "click_url='" + click_url + '\'' +
                    ", check_url='" + check_url + '\'' +
                    ", card_icon_url='" + card_icon_url + '\'' +
                    ", card_title='" + card_title + '\'' +
                    ", card_describe='" + card_describe + '\'' +
                    ", card_button_name='" + card_button_name + '\'' +
                    ", video_url='" + video_url + '\'' +
                    ", video_hash='" + video_hash + '\'' +
                    ", video_min_show_second='" + video_min_show_second + '\'' +
                    ", package_name='" + package_name + '\'' +
                    ", monitor_type='" + monitor_type + '\'' +
                    ", sub_icon_url='" + sub_icon_url + '\'' +
                    ", md5_check_url='" + md5_check_url + '\'' +
                    '}';
        }
    }
}
