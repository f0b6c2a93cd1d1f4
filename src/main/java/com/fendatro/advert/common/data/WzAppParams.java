/*
 * Plain data holder for one ad configuration record: six string fields, each set and read through
 * its own accessor with no checks, so any field may be null until set. The ad_params field is
 * reached through getParams and setParams rather than accessors named after it.
 */
package com.fendatro.advert.common.data;

public class WzAppParams {
    /**
     * Every field stays null until its setter runs; nothing here supplies defaults or validates
     * format.
     */
    protected String game_id ;
    protected String id ;
    protected String ad_type ;
    protected String ad_app_name ;
    protected String ad_appid ;
    protected String ad_params ;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setAd_app_name(String ad_app_name) {
        this.ad_app_name = ad_app_name;
    }

    public void setAd_appid(String ad_appid) {
        this.ad_appid = ad_appid;
    }

    public String getAd_app_name() {
        return ad_app_name;
    }

    public String getAd_appid() {
        return ad_appid;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getId() {
        return id;
    }

    /**
     * Reads ad_params even though the method name drops the ad_ prefix.
     */
    public String getParams() {
        return ad_params;
    }

    public void setParams(String ad_params) {
        this.ad_params = ad_params;
    }

    @Override
    public String toString() {
        // Each field is printed in single quotes, so an unset field shows as 'null' rather than
        // being left out.
        return "WzAppParams{" +
                "game_id='" + game_id + '\'' +
                ", id='" + id + '\'' +
                ", ad_type='" + ad_type + '\'' +
                ", ad_app_name='" + ad_app_name + '\'' +
                ", ad_appid='" + ad_appid + '\'' +
                ", ad_params='" + ad_params + '\'' +
                '}';
    }
}
