/*
 * Wraps a PayOrderResultInfo and an untyped list in a Serializable result; PayOrderResultInfo
 * extends AuthenMsg with four strings, a string list and a DiscountBean. DiscountBean is a
 * separate static nested class of the outer type, Serializable, holding three strings and an int.
 * All accessors store and return values as given.
 */
package com.fendatro.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID, Java derives one from the class shape, so field edits alter it and
 * older serialized forms no longer read back.
 */
public class PayOrderResult extends BaseData implements Serializable{
    private PayOrderResultInfo info;
    private List<?> lists;

    public void setInfo(PayOrderResultInfo info) {
        this.info = info;
    }

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public PayOrderResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    public static class PayOrderResultInfo extends AuthenMsg {
        private String htmStr;
        private String ymStr;
        private String oi;
        private String ntfUrl;
        /**
         * getData_options returns this same list, so edits by the caller change the bean.
         */
        private List<String> data_options;
        private DiscountBean discount;

        public void setDiscount(DiscountBean discount) {
            this.discount = discount;
        }

        public void setOi(String oi) {
            this.oi = oi;
        }

        public void setHtmStr(String htmStr) {
            this.htmStr = htmStr;
        }

        public void setYmStr(String ymStr) {
            this.ymStr = ymStr;
        }

        public void setNtfUrl(String ntfUrl) {
            this.ntfUrl = ntfUrl;
        }

        public void setData_options(List<String> data_options) {
            this.data_options = data_options;
        }

        public List<String> getData_options() {
            return data_options;
        }

        public DiscountBean getDiscount() {
            return discount;
        }

        public String getHtmStr() {
            return htmStr;
        }

        public String getNtfUrl() {
            return ntfUrl;
        }

        public String getOi() {
            return oi;
        }

        public String getYmStr() {
            return ymStr;
        }
    }

    /**
     * Declared on the outer class, not inside PayOrderResultInfo, and distinct from
     * PayOrderTest.InfoBean.DiscountBean although both have the same four fields, so an instance
     * of one cannot be assigned to the other.
     */
    public static class DiscountBean implements Serializable{

        /**
         * Kept as a String, so no numeric parsing or rounding happens here; has_discount is an int
         * that reads 0 until set.
         */
        private String after_discount_money;
        private String discount_label;
        private int has_discount;
        private String username;
        public void setUsername(String username) {
            this.username = username;
        }

        public void setDiscount_label(String discount_label) {
            this.discount_label = discount_label;
        }

        public void setAfter_discount_money(String after_discount_money) {
            this.after_discount_money = after_discount_money;
        }

        public void setHas_discount(int has_discount) {
            this.has_discount = has_discount;
        }

        public String getAfter_discount_money() {
            return after_discount_money;
        }

        public String getDiscount_label() {
            return discount_label;
        }

        public int getHas_discount() {
            return has_discount;
        }

        public String getUsername() {
            return username;
        }
    }
}
