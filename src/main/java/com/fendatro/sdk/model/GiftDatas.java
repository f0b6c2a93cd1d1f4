/*
 * Holds one gift pack entry. It has no setters or constructor, so its values arrive only through
 * JSON deserialization, and callers read them through the getters. A total of 0 and a had of 1 are
 * the values to test for the sold-out and already-claimed states.
 */
package com.fendatro.sdk.model;

/**
 * 礼包列表（gamecode）中的一项；领取成功后也作为 EventBus 事件发出
 */
public class GiftDatas {

    private int hd;          // 礼包id
    private String img;      // 图标地址
    private String name;
    private int num;         // 剩余量
    private int total;       // 0 表示已领完
    private int had;         // 1 表示已领取
    private String e_date;   // 截止日期
    private String content;
    private String usage;    // 使用方法
    private String code;     // 已领取的礼包码

    public int getHd() {
        return hd;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getTotal() {
        return total;
    }

    public int getHad() {
        return had;
    }

    public String getE_date() {
        return e_date;
    }

    public String getContent() {
        return content;
    }

    public String getUsage() {
        return usage;
    }

    public String getCode() {
        return code;
    }
}
