/*
 * Generic result with an info object and a list of unknown element type, neither of which the
 * class inspects.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class HttpBaseResult  extends BaseData {


    private HttpBaseResultInfo info;
    private List<?> lists;

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setInfo(HttpBaseResultInfo info) {
        this.info = info;
    }

    public HttpBaseResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    public static class HttpBaseResultInfo {

        /**
         * The only field of the info object; as an int it reads 0 unless setPlaceholder is called.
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
