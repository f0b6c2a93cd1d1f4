/*
 * Carries one set of payment parameters as a plain mutable object: an info holder full of string
 * fields, plus a loosely typed list. Each nested field is written and read only through its own
 * setter and getter. There are no checks, conversions or links between fields, so any rules on
 * values live in the code that fills or reads them. A field that is never set stays null, or 0 for
 * the int field now.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class PayParamsResult extends BaseData {


    /**
     * Null until setInfo is called. getInfo returns the same reference it was given, so changes
     * made through that reference show in this result.
     */
    private PayParamsResultInfo info;
    /**
     * Typed List<?>, so readers get elements only as Object and cannot add anything but null
     * through this reference. The list passed to setLists is stored as is, not copied.
     */
    private List<?> lists;
    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setInfo(PayParamsResultInfo info) {
        this.info = info;
    }

    public PayParamsResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    /**
     * Static nested class, so it can be created without a PayParamsResult instance. No field of
     * its own is checked or derived from another.
     */
    public static class PayParamsResultInfo {
        private          String appId;
        private          String appletAppId;
        private          String appletId;
        private          String appletTokenId;
        private          String consumerId;
        private          String consumerName;
        private          String dyappid;
        private          String dynoncestr;
        private          String dypackage;
        private          String dypartnerid;
        private          String dyprepayid;
        private          String dytimestamp;
        private          String htmStr;
        private          String mhtCharset;
        private          String mhtCurrencyType;
        /**
         * Order amount, start time and timeout are held as text. Nothing here parses or
         * range-checks them, so an empty string or a non-number passes through unchanged.
         */
        private          String mhtOrderAmt;
        private          String mhtOrderDetail;
        private          String mhtOrderName;
        private          String mhtOrderNo;
        private          String mhtOrderStartTime;
        private          String mhtOrderTimeOut;
        private          String mhtOrderType;
        private          String mhtReserved;
        private          String mhtSubAppId;
        private          String mll;
        private          String notifyUrl;
        /**
         * now is the only int field in this class. Unlike the others, it reads 0 rather than null
         * when never set, so a caller cannot tell 0 from absent.
         */
        private          int now;
        private          String oi;
        private          String payChannelType;
        private          String sU;
        private          String sign;
        /**
         * token_id keeps its underscore in setToken_id and getToken_id, unlike the camelCase
         * accessor names of most other fields.
         */
        private          String token_id;
        private          String ymStr;

        /**
         * Named setsU with a lowercase s to match the field sU. Under the usual JavaBeans naming
         * rule, getsU maps to a property named sU, whereas getSU would map to SU.
         */
        public void setsU(String sU) {
            this.sU = sU;
        }

        public void setAppletTokenId(String appletTokenId) {
            this.appletTokenId = appletTokenId;
        }

        public void setAppletId(String appletId) {
            this.appletId = appletId;
        }

        public void setAppletAppId(String appletAppId) {
            this.appletAppId = appletAppId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setMhtOrderNo(String mhtOrderNo) {
            this.mhtOrderNo = mhtOrderNo;
        }

        public void setMhtOrderAmt(String mhtOrderAmt) {
            this.mhtOrderAmt = mhtOrderAmt;
        }

        public void setMhtOrderDetail(String mhtOrderDetail) {
            this.mhtOrderDetail = mhtOrderDetail;
        }

        public void setMhtOrderName(String mhtOrderName) {
            this.mhtOrderName = mhtOrderName;
        }

        public void setMhtOrderStartTime(String mhtOrderStartTime) {
            this.mhtOrderStartTime = mhtOrderStartTime;
        }

        public void setMhtReserved(String mhtReserved) {
            this.mhtReserved = mhtReserved;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public void setMhtOrderType(String mhtOrderType) {
            this.mhtOrderType = mhtOrderType;
        }

        public void setMhtCurrencyType(String mhtCurrencyType) {
            this.mhtCurrencyType = mhtCurrencyType;
        }

        public void setMhtOrderTimeOut(String mhtOrderTimeOut) {
            this.mhtOrderTimeOut = mhtOrderTimeOut;
        }

        public void setMhtCharset(String mhtCharset) {
            this.mhtCharset = mhtCharset;
        }

        public void setPayChannelType(String payChannelType) {
            this.payChannelType = payChannelType;
        }

        public void setConsumerId(String consumerId) {
            this.consumerId = consumerId;
        }

        public void setConsumerName(String consumerName) {
            this.consumerName = consumerName;
        }

        public void setMhtSubAppId(String mhtSubAppId) {
            this.mhtSubAppId = mhtSubAppId;
        }

        /**
         * Takes a plain int with no range or sign check, so a negative value is stored as given.
         */
        public void setNow(int now) {
            this.now = now;
        }

        public void setHtmStr(String htmStr) {
            this.htmStr = htmStr;
        }

        public void setYmStr(String ymStr) {
            this.ymStr = ymStr;
        }

        public void setOi(String oi) {
            this.oi = oi;
        }

        public void setMll(String mll) {
            this.mll = mll;
        }

        public void setToken_id(String token_id) {
            this.token_id = token_id;
        }

        /**
         * Each of the six dy-prefixed fields has its own setter and getter. Nothing in this class
         * requires them to be set together or checks them against each other.
         */
        public void setDyappid(String dyappid) {
            this.dyappid = dyappid;
        }

        public void setDypartnerid(String dypartnerid) {
            this.dypartnerid = dypartnerid;
        }

        public void setDyprepayid(String dyprepayid) {
            this.dyprepayid = dyprepayid;
        }

        public void setDypackage(String dypackage) {
            this.dypackage = dypackage;
        }

        public void setDynoncestr(String dynoncestr) {
            this.dynoncestr = dynoncestr;
        }

        public void setDytimestamp(String dytimestamp) {
            this.dytimestamp = dytimestamp;
        }

        /**
         * Stores the sign value exactly as passed in. This class never computes it from the other
         * fields, so changing another field afterwards leaves it as it was.
         */
        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppletAppId() {
            return appletAppId;
        }

        public String getAppletId() {
            return appletId;
        }

        public String getAppletTokenId() {
            return appletTokenId;
        }

        public String getConsumerId() {
            return consumerId;
        }

        public String getConsumerName() {
            return consumerName;
        }

        public String getDyappid() {
            return dyappid;
        }

        public String getDynoncestr() {
            return dynoncestr;
        }

        public String getDypackage() {
            return dypackage;
        }

        public String getDypartnerid() {
            return dypartnerid;
        }

        public String getDyprepayid() {
            return dyprepayid;
        }

        public String getDytimestamp() {
            return dytimestamp;
        }

        /**
         * htmStr, oi and ymStr share their names with fields of WebPayPayquery.WebPayPayqueryInfo,
         * but each class keeps its own separate copy.
         */
        public String getHtmStr() {
            return htmStr;
        }

        public String getMhtCharset() {
            return mhtCharset;
        }

        public String getMhtCurrencyType() {
            return mhtCurrencyType;
        }

        public String getMhtOrderAmt() {
            return mhtOrderAmt;
        }

        public String getMhtOrderDetail() {
            return mhtOrderDetail;
        }

        public String getMhtOrderName() {
            return mhtOrderName;
        }

        public String getMhtOrderNo() {
            return mhtOrderNo;
        }

        public String getMhtOrderStartTime() {
            return mhtOrderStartTime;
        }

        public String getMhtOrderTimeOut() {
            return mhtOrderTimeOut;
        }

        public String getMhtOrderType() {
            return mhtOrderType;
        }

        public String getMhtReserved() {
            return mhtReserved;
        }

        public String getMhtSubAppId() {
            return mhtSubAppId;
        }

        public String getMll() {
            return mll;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public int getNow() {
            return now;
        }

        public String getOi() {
            return oi;
        }

        public String getPayChannelType() {
            return payChannelType;
        }

        public String getSign() {
            return sign;
        }

        public String getToken_id() {
            return token_id;
        }

        public String getYmStr() {
            return ymStr;
        }

        /**
         * Returns the stored value, or null if setsU was never called.
         */
        public String getsU() {
            return sU;
        }
    }
}
