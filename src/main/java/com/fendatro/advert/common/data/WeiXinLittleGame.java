/*
 * Holds a response whose info carries one URL, plus an untyped list.
 */
package com.fendatro.advert.common.data;

import com.fendatro.sdk.model.BaseData;

import java.util.List;

public class WeiXinLittleGame extends BaseData {

    private InfoDTO info;
    private List<?> lists;

    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public InfoDTO getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    public static class InfoDTO {

        /**
         * Only field of the nested info; null until setUrl is called.
         */
        private String url;

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
