/*
 * Holds a count, nums, and a list of DataBean entries, each with a title, URL, date text, an int
 * read value and a notice_id.
 */
package com.fendatro.sdk.model;

import java.util.List;

/***
 *公告bean
 */
public class NoticeBean extends BaseData{

    /**
     * Set separately from data, so nothing keeps nums equal to data.size(); a null data list with
     * nums 5 is accepted.
     */
    private int nums;
    private List<DataBean> data;

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getNums() {
        return nums;
    }

    public static class DataBean {

        /**
         * Title and URL keep their capitalised names; tdate is plain text, and read is an int that
         * stays 0 until set.
         */
        private String Title;
        private String URL;
        private String tdate;
        private int read;
        private String notice_id;

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public void setTdate(String tdate) {
            this.tdate = tdate;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public void setNotice_id(String notice_id) {
            this.notice_id = notice_id;
        }

        public String getNotice_id() {
            return notice_id;
        }

        public int getRead() {
            return read;
        }

        public String getTdate() {
            return tdate;
        }

        public String getTitle() {
            return Title;
        }

        public String getURL() {
            return URL;
        }
    }
}
