/*
 * Wraps a NewsResultInfo of two strings, img and url, and two ints, ret and show, beside an
 * untyped list, using plain accessors.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class NewsResult extends BaseData {
   private NewsResultInfo info;
   /**
    * Typed as List<?>, so elements can be read only as Object.
    */
   private List<?> lists;

    public void setInfo(NewsResultInfo info) {
        this.info = info;
    }

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public NewsResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    public static class NewsResultInfo {
       private String img;
        /**
         * ret and show default to 0, so an unset value cannot be told apart from a stored 0.
         */
        private int ret;
        private int show;
        private String url;

        public void setRet(int ret) {
            this.ret = ret;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public int getRet() {
            return ret;
        }

        public int getShow() {
            return show;
        }

        public String getUrl() {
            return url;
        }


    }
}
