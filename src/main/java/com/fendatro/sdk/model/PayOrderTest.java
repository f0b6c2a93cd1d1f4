/*
 * Holds an InfoBean with the same six fields as PayOrderResult.PayOrderResultInfo, but InfoBean
 * extends nothing, and the outer class has no lists field and no Serializable declaration.
 * InfoBean nests its own DiscountBean with after_discount_money, discount_label, has_discount and
 * username. Accessors only store and return values, keeping list and object references as given.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class PayOrderTest extends BaseData {

    /**
     * Null until setInfo runs, so getInfo().getOi() on a fresh instance throws
     * NullPointerException.
     */
    private InfoBean info;


    public void setInfo(InfoBean info) {
        this.info = info;
    }


    public InfoBean getInfo() {
        return info;
    }

    /**
     * Has the same field names as PayOrderResultInfo yet is a separate type, so values must be
     * copied field by field to move between the two.
     */
    public static class InfoBean {

        private DiscountBean discount;

        private String htmStr;
        private String ymStr;
        private String oi;
        private String ntfUrl;
        /**
         * Returned by getData_options as the same reference, and null until set.
         */
        private List<String> data_options;

        public void setOi(String oi) {
            this.oi = oi;
        }

        public void setNtfUrl(String ntfUrl) {
            this.ntfUrl = ntfUrl;
        }

        public void setHtmStr(String htmStr) {
            this.htmStr = htmStr;
        }

        public void setYmStr(String ymStr) {
            this.ymStr = ymStr;
        }

        public void setDiscount(DiscountBean discount) {
            this.discount = discount;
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

        /**
         * Does not implement Serializable, unlike PayOrderResult.DiscountBean, which has the same
         * four fields.
         */
        public static class DiscountBean {

            private String after_discount_money;
            private String discount_label;
            /**
             * Reads 0 until setHas_discount runs.
             */
            private int has_discount;
            private String username;

            public void setUsername(String username) {
                this.username = username;
            }

            public void setHas_discount(int has_discount) {
                this.has_discount = has_discount;
            }

            public void setDiscount_label(String discount_label) {
                this.discount_label = discount_label;
            }

            public void setAfter_discount_money(String after_discount_money) {
                this.after_discount_money = after_discount_money;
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



}
