/*
 * Response holder extending BaseData with info, a wildcard list and a request_id string. info is
 * an InfoBean, which extends AuthenMsg. So one object carries the prompt fields it inherits along
 * with adult, age, rule and a nested ys_wz_0001 object.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class FcmData extends BaseData{

    /**
     * info : {"adult":1,"age":12,"ys_wz_0001":null,"rule":""}
     * lists : []
     */

    private InfoBean info;
    private List<?> lists;
    private String request_id;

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

    /**
     * Because it extends AuthenMsg, InfoBean is Serializable too. adult and age read 0, and rule
     * reads null, when the response leaves them out.
     */
    public static class InfoBean extends AuthenMsg{
        /**
         * adult : 1
         * age : 12
         * ys_wz_0001 : null
         * rule : ""
         */

        private int adult;
        private int age;
        private YsWz0001Bean ys_wz_0001;
        private String rule;
        public void setAdult(int adult) {
            this.adult = adult;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setYs_wz_0001(YsWz0001Bean ys_wz_0001) {
            this.ys_wz_0001 = ys_wz_0001;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public int getAdult() {
            return adult;
        }

        public int getAge() {
            return age;
        }

        public String getRule() {
            return rule;
        }

        public YsWz0001Bean getYs_wz_0001() {
            return ys_wz_0001;
        }

        /**
         * YsWz0001Bean holds two private ints, login and ys_wz_0002. The sample shows ys_wz_0001
         * as null, so getYs_wz_0001 can return null.
         */
        public static class YsWz0001Bean {
             private int login;
             private int ys_wz_0002;
        }
    }
}
