/*
 * Serializable pair of an ad life id and a video plan type, both set by the constructor and
 * changeable through setters.
 */
package com.fendatro.advert.common.data;

import java.io.Serializable;

public class ReportBean implements Serializable{
    public ReportBean(String ad_life_id, String video_plan_type) {
        this.ad_life_id = ad_life_id;
        this.video_plan_type = video_plan_type;
    }

    public void setAd_life_id(String ad_life_id) {
        this.ad_life_id = ad_life_id;
    }

    public void setVideo_plan_type(String video_plan_type) {
        this.video_plan_type = video_plan_type;
    }

    public String getAd_life_id() {
        return ad_life_id;
    }

    public String getVideo_plan_type() {
        return video_plan_type;
    }

    /**
     * Package-private fields, so classes in this package can read them without the getters.
     */
    String ad_life_id;
    String video_plan_type;
}
