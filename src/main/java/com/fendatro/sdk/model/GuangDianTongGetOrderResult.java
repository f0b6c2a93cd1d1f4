/*
 * Holds an order result in two parts: an info object with a request id and two integer values, and
 * a list of entries that each carry one event string. Values are only stored and returned through
 * plain accessors.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class GuangDianTongGetOrderResult extends BaseData {

    private InfoBean info;
    private List<ListsBean> lists;

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public InfoBean getInfo() {
        return info;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class InfoBean {

        private String request_id;
        /**
         * A primitive int, so it reads 0 until setMoney is called.
         */
        private int money;
        /**
         * Also a primitive int that defaults to 0 when never set.
         */
        private int report;

        public void setReport(int report){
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

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

    }

    /**
     * Each list entry holds just one event name.
     */
    public static class ListsBean {

        private String event;

        public void setEvent(String event) {
            this.event = event;
        }

        public String getEvent() {
            return event;
        }
    }
}
