/*
 * Wraps a PayDoPlatformInfo holding two strings, pay_do and pay_do_code, beside an untyped list;
 * accessors store and return values without checks.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class PayDoPlatform extends BaseData {
    private PayDoPlatformInfo info;
    private List<?> lists;

    public void setInfo(PayDoPlatformInfo info) {
        this.info = info;
    }

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public PayDoPlatformInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    public static class PayDoPlatformInfo {

        /**
         * Both are Strings, so pay_do_code is kept as text even if it holds digits, and each stays
         * null until set.
         */
        private String pay_do;
        private String pay_do_code;

        public void setPay_do(String pay_do) {
            this.pay_do = pay_do;
        }

        public void setPay_do_code(String pay_do_code) {
            this.pay_do_code = pay_do_code;
        }

        public String getPay_do() {
            return pay_do;
        }

        public String getPay_do_code() {
            return pay_do_code;
        }
    }
}
