/*
 * Response holder extending BaseData with a ThirdLoginReturn info object and a wildcard list, both
 * null until set.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class ExtLoginResult extends BaseData {

    private ThirdLoginReturn info;
    private List<?> lists;


    public void setInfo(ThirdLoginReturn info) {
        this.info = info;
    }

    public void setLists(List<?> lists) {
        this.lists = lists;
    }

    public ThirdLoginReturn getInfo() {
        return info;
    }

    public List<?> getLists() {
        return lists;
    }

}
