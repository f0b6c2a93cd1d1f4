/*
 * Serializable holder for a prompt: an int flag saying whether to pop it, the list of button
 * labels and the message text, matching the keys in the sample below.
 */
package com.fendatro.sdk.model;

import java.io.Serializable;
import java.util.List;

public class AuthenMsg implements Serializable {

    /**
     * is_sm_pop : 1
     * sm_buttons : ["注册","取消"]
     * sm_message : 根据国家新闻出版署防沉迷系统要求,请进行实名验证!
     */

    private int is_sm_pop;
    /**
     * The setter and getter pass the same list reference through, so changes made to the returned
     * list show up here.
     */
    private List<String> sm_buttons;
    private String sm_message;

    public void setSm_message(String sm_message) {
        this.sm_message = sm_message;
    }

    public void setSm_buttons(List<String> sm_buttons) {
        this.sm_buttons = sm_buttons;
    }

    public void setIs_sm_pop(int is_sm_pop) {
        this.is_sm_pop = is_sm_pop;
    }

    public int getIs_sm_pop() {
        return is_sm_pop;
    }

    public List<String> getSm_buttons() {
        return sm_buttons;
    }

    public String getSm_message() {
        return sm_message;
    }
}
