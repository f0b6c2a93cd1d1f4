/*
 * Response holder extending BaseData, with an info object carrying a uname and pwd string pair
 * plus a wildcard list.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class GetRegResult extends BaseData {

    private GetRegResultInfo info;
    private List<?> lists;


    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setInfo(GetRegResultInfo info) {
        this.info = info;
    }

    public GetRegResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    /**
     * Both strings start null. setUname and setPwd store whatever is given, and the getters return
     * it unchanged.
     */
    public static class GetRegResultInfo {

        private String uname;
        private String pwd;



        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getPwd() {
            return pwd;
        }

        public String getUname() {
            return uname;
        }
    }
}
