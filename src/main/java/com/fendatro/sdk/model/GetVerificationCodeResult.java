/*
 * Response holder extending BaseData, with an info object carrying one int named placeholder and a
 * wildcard list, in the shape of the sample below.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class GetVerificationCodeResult extends BaseData {


    /**
     * info : {"placeholder":1}
     * lists : []
     */

    private GetVerificationCodeResultInfo info;
    private List<?> lists;


    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setInfo(GetVerificationCodeResultInfo info) {
        this.info = info;
    }

    public GetVerificationCodeResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    /**
     * placeholder is an int, so it reads 0 when nothing sets it. The sample shows it as 1.
     */
    public static class GetVerificationCodeResultInfo {
        /**
         * placeholder : 1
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
