/*
 * Holds a web payment query reply: one info holder with four string fields, stored and returned
 * unchanged. getInfo is null until setInfo runs.
 */
package com.fendatro.sdk.model;

public class WebPayPayquery extends BaseData {


    private WebPayPayqueryInfo info;

    public void setInfo(WebPayPayqueryInfo info) {
        this.info = info;
    }

    public WebPayPayqueryInfo getInfo() {
        return info;
    }

    public static class WebPayPayqueryInfo {
        private String htmStr;
        private String oi;
        /**
         * success is a String here, unlike the int success in ReportResult, so checks against it
         * must compare text rather than numbers.
         */
        private String success;
        private String ymStr;

        public void setSuccess(String success) {
            this.success = success;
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

        public String getHtmStr() {
            return htmStr;
        }

        public String getOi() {
            return oi;
        }

        public String getSuccess() {
            return success;
        }

        public String getYmStr() {
            return ymStr;
        }
    }
}
