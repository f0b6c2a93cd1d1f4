/*
 * Stores a GiftDatas list; the accessors named for data read and write the field lists.
 */
package com.fendatro.sdk.model;

import java.util.List;

public class GiftFragmentJBean extends BaseData {

    private List<GiftDatas> lists;

    public void setData(List<GiftDatas> data) {
        this.lists = data;
    }

    public List<GiftDatas> getData() {
        return lists;
    }
}
