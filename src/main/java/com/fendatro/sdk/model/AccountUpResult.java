/*
 * Response holder extending BaseData, with an info object carrying two int fields, state and
 * is_bind_phone, plus a wildcard list. Both fields stay null until their setters run, and the
 * field names follow the keys in the sample below.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class AccountUpResult extends BaseData {


    /**
     * info : {"state":0}
     * lists : []
     */

    private AccountUpResultInfo info;
    private List<?> lists;


    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setInfo(AccountUpResultInfo info) {
        this.info = info;
    }

    public AccountUpResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    /**
     * state and is_bind_phone are plain ints, so each reads 0 when nothing sets it. The sample
     * below shows only state, and its value there is 0.
     */
    public static class AccountUpResultInfo {


        /**
         * state : 0
         */

        private int state;
        private int is_bind_phone;


        public void setState(int state) {
            this.state = state;
        }

        public void setIs_bind_phone(int is_bind_phone) {
            this.is_bind_phone = is_bind_phone;
        }

        public int getIs_bind_phone() {
            return is_bind_phone;
        }

        public int getState() {
            return state;
        }
    }
}
