/*
 * Holds a report reply: an info holder with a single int success, plus a List<?>. Both are stored
 * and returned as given.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class ReportResult extends BaseData {


    private ReportResultInfo info;
    private List<?> lists;


    public void setInfo(ReportResultInfo info) {
        this.info = info;
    }


    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public ReportResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    /**
     * Declared without static, so each ReportResultInfo belongs to an enclosing ReportResult, and
     * new needs an outer instance, as in result.new ReportResultInfo(). success reads 0 until set.
     */
    public class ReportResultInfo {

        private int success;

        public void setSuccess(int success) {
            this.success = success;
        }

        public int getSuccess() {
            return success;
        }
    }
}
