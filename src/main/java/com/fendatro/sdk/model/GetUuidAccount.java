/*
 * Response holder extending BaseData whose only own field is a list of LoginInfo entries, null
 * until set.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class GetUuidAccount extends BaseData {

    private List<LoginInfo> lists;


    public void setLists(List<LoginInfo> lists) {
        this.lists = lists;
    }


    public List<LoginInfo> getLists() {
        return lists;
    }

}
