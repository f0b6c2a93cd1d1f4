/*
 * Response holder extending BaseData, with an info object carrying one int named placeholder and a
 * wildcard list, in the shape of the sample below.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class BindPhoneResult extends BaseData {


    /**
     * info : {"placeholder":2}
     * lists : []
     */

    private BindPhoneResultInfo info;
    private List<?> lists;


    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setInfo(BindPhoneResultInfo info) {
        this.info = info;
    }

    public BindPhoneResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    /**
     * placeholder is an int, so it reads 0 when the response sets nothing. The sample shows it as
     * 2.
     */
    public static class BindPhoneResultInfo {
        /**
         * placeholder : 2
         */

        private int placeholder;

        public void setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
        }

        public int getPlaceholder() {
            return placeholder;
        }
    }
}
