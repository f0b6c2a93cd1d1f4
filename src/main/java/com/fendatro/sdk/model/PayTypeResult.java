/*
 * Wraps a single platform string in an info holder alongside a loosely typed list. Both are set
 * and read through plain accessors with no checks.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class PayTypeResult extends BaseData {


    private PayTypeResultInfo info;

    /**
     * Declared as List<?>, so its elements can only be read as Object.
     */
    private List<?> lists;

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setInfo(PayTypeResultInfo info) {
        this.info = info;
    }

    public PayTypeResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    public static class PayTypeResultInfo {
        private String platform;

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getPlatform() {
            return platform;
        }
    }
}
