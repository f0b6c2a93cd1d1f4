/*
 * Holds an account search reply: an info holder wrapping a list of user strings, plus a loosely
 * typed list and a request id string. All are stored and returned as given.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class SearchAccount extends BaseData {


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

    public static class InfoDTO {
        /**
         * The field is named user_list, but its accessors are getUserList and setUserList. Code
         * that binds by field name and code that binds by bean property therefore see different
         * names.
         */
        private List<String> user_list;

        public void setUserList(List<String> user_list) {
            this.user_list = user_list;
        }

        public List<String> getUserList() {
            return user_list;
        }
    }
}
