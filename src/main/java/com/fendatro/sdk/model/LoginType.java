/*
 * Wraps an InfoBean holding one int, log, and one String, platform, next to an untyped list, with
 * plain accessors only.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class LoginType extends BaseData {

    private InfoBean info;
    /**
     * Returned by getLists as the same reference, so edits through it change this object.
     */
    private List<?> lists;

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public InfoBean getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    public static class InfoBean {

        /**
         * Reads 0 until setLog is called, while platform reads null until setPlatform.
         */
        private int log;
        private String platform;

        public void setLog(int log) {
            this.log = log;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public int getLog() {
            return log;
        }

        public String getPlatform() {
            return platform;
        }
    }
}
