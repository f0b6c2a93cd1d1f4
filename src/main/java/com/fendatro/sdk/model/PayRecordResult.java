/*
 * Holds a record listing: a total int allM, a date string and a list of DataBean rows, each row
 * with four string fields. All are set and read through plain accessors, and toString joins the
 * top-level values for display.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class PayRecordResult extends BaseData {

    private int allM;
    /**
     * Stored as given, not copied, and null until setData is called.
     */
    private List<DataBean> data;
    private String date;

    public void setAllM(int allM) {
        this.allM = allM;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getAllM() {
        return allM;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        // Prints data through List.toString, and DataBean declares no toString, so each row
        // appears in the default Object form. A null date prints as null inside the quotes.
        return "PayRecordResult{" +
                "allM=" + allM +
                ", data=" + data +
                ", date='" + date + '\'' +
                '}';
    }

    public static class DataBean {
        private String date;
        private String oi;
        private String oiM;
        private String prdN;

        public void setPrdN(String prdN) {
            this.prdN = prdN;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setOiM(String oiM) {
            this.oiM = oiM;
        }

        public void setOi(String oi) {
            this.oi = oi;
        }

        public String getDate() {
            return date;
        }

        public String getOi() {
            return oi;
        }

        public String getOiM() {
            return oiM;
        }

        public String getPrdN() {
            return prdN;
        }
    }
}
