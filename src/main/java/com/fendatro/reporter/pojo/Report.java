/*
 * One cached event as stored in the report table. It is a plain bean of string fields plus the
 * is_right_now flag, which tells which send path saved the row.
 */
package com.fendatro.reporter.pojo;

/**
 * report 表的一行：一条待上报的事件
 */
public class Report {

    /**
     * Kept as a string; update identifies rows the same way, through a String array of ids.
     */
    private String id;
    private String user_id;
    private String click_id;
    private String click_time;
    private boolean is_right_now;
    /**
     * Any extra event data, held as one string in the row.
     */
    private String additional_parameters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getClick_id() {
        return click_id;
    }

    public void setClick_id(String click_id) {
        this.click_id = click_id;
    }

    public String getClick_time() {
        return click_time;
    }

    public void setClick_time(String click_time) {
        this.click_time = click_time;
    }

    /**
     * true：立即上报失败后存下的；false：间隔上报存下的
     */
    public boolean getIs_right_now() {
        return is_right_now;
    }

    public void setIs_right_now(boolean is_right_now) {
        this.is_right_now = is_right_now;
    }

    public String getAdditional_parameters() {
        return additional_parameters;
    }

    public void setAdditional_parameters(String additional_parameters) {
        this.additional_parameters = additional_parameters;
    }
}
