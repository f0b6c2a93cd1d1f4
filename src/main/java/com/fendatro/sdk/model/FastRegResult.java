/*
 * Response holder extending BaseData, with an info object carrying a uname and pwd string pair
 * plus a wildcard list. Both strings are null until set.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class FastRegResult extends BaseData {

    private FastRegResultInfo info;
    private List<?> lists;


    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setInfo(FastRegResultInfo info) {
        this.info = info;
    }

    public FastRegResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    /**
     * FastRegResultInfo has the same two fields as GetRegResultInfo but is a separate type, so one
     * cannot be passed where the other is expected.
     */
    public static class FastRegResultInfo {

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
