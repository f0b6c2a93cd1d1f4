/*
 * Holds an order reply made of a summary info holder and a typed list of ListsBean rows. Money is
 * an int in the summary but a String in each row, so one must be converted before the two can be
 * compared.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class ToutiaoGetOrderResult extends BaseData {

    private ToutiaoGetOrderResultInfo info;
    /**
     * Only a getter is declared, so no method here assigns this list, and it reads null unless set
     * outside these methods.
     */
    private List<ListsBean> lists;

    public void setInfo(ToutiaoGetOrderResultInfo info) {
        this.info = info;
    }

    public ToutiaoGetOrderResultInfo getInfo() {
        return info;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String interval;
        private String money;
        private String order_id;

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getInterval() {
            return interval;
        }

        public String getMoney() {
            return money;
        }

        public String getOrder_id() {
            return order_id;
        }
    }

    public static class ToutiaoGetOrderResultInfo {
        private int money;
        private int report;
        private String request_id;

        public void setReport(int report) {
            this.report = report;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public int getMoney() {
            return money;
        }

        public int getReport() {
            return report;
        }

        /**
         * request_id has a getter but no setter, so none of this class's methods can change it
         * from null.
         */
        public String getRequest_id() {
            return request_id;
        }
    }

}
