/*
 * Wraps a single title string in an info holder, plus a List<?>, each stored and returned as
 * given. getInfo is null until setInfo runs, so code reaching the title must check it first.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class PmdResult extends BaseData {

    private PmdResultInfo info;
    private List<?> lists;

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public void setInfo(PmdResultInfo info) {
        this.info = info;
    }

    public PmdResultInfo getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

    public static class PmdResultInfo {
        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
