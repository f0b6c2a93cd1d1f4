/*
 * Wraps one KfResultInfo and an untyped list behind plain getters and setters; the nested
 * KfResultInfo only stores seven strings, each null until its setter runs, and nothing here checks
 * or derives any value.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class KfResult extends BaseData {

    private KfResultInfo info;
    /**
     * Typed as List<?>, so readers get elements only as Object and cannot add anything but null
     * through this reference; the getter hands back this same list, so changes made through it
     * show here.
     */
    private List<?> lists;

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setInfo(KfResultInfo info) {
        this.info = info;
    }

    public KfResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    /**
     * Static nested, so it can be created without a KfResult instance; field names keep their
     * underscores, for example kfq_url, and the accessors follow them as getKfq_url and
     * setKfq_url.
     */
    public static class KfResultInfo {
        private String contactURL;
        private String kfq;
        private String kfq_url;
        private String kft;
        private String pyq;
        private String pyq_key;
        private String pyq_url;

        public void setKft(String kft) {
            this.kft = kft;
        }

        public void setKfq(String kfq) {
            this.kfq = kfq;
        }

        public void setContactURL(String contactURL) {
            this.contactURL = contactURL;
        }

        public void setPyq_url(String pyq_url) {
            this.pyq_url = pyq_url;
        }

        public void setKfq_url(String kfq_url) {
            this.kfq_url = kfq_url;
        }

        public void setPyq(String pyq) {
            this.pyq = pyq;
        }

        public void setPyq_key(String pyq_key) {
            this.pyq_key = pyq_key;
        }

        public String getContactURL() {
            return contactURL;
        }

        public String getKfq() {
            return kfq;
        }

        public String getKfq_url() {
            return kfq_url;
        }

        public String getKft() {
            return kft;
        }

        public String getPyq() {
            return pyq;
        }

        public String getPyq_key() {
            return pyq_key;
        }

        public String getPyq_url() {
            return pyq_url;
        }
    }

}
