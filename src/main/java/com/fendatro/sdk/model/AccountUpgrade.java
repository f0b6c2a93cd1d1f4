/*
 * Response holder extending BaseData, with an info object carrying only a uname string, a wildcard
 * list and a requestId string kept on the outer object. Every field is null until its setter runs.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class AccountUpgrade extends BaseData {

    private InfoDTO info;
    private List<?> lists;
    private String requestId;


    public void setInfo(InfoDTO info) {
        this.info = info;
    }

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }


    public InfoDTO getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * The nested holder for info has one field, uname, which is null until set and is returned
     * unchanged.
     */
    public static class InfoDTO {

        private String uname;

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUname() {
            return uname;
        }
    }
}
