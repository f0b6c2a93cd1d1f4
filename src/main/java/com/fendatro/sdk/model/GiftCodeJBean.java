/*
 * Holds a result whose info part carries one code string, next to a list of unknown element type;
 * the class only stores and returns what its setters receive.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class GiftCodeJBean extends BaseData{


    private InfoBean info;
    /**
     * A wildcard element type, so readers must cast any item they take out.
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

        private String code;

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
