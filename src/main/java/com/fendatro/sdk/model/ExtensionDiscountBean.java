/*
 * Pairs a channel id and a message, both set by the constructor, with three discount fields filled
 * only through setters: a has_discount flag, a label and the discounted price. The price is kept
 * as a string, so any arithmetic needs parsing first.
 */
package com.fendatro.sdk.model;

/**
 * 记录扩展返回特定数据
 */
public class ExtensionDiscountBean {

    /**
     * has_discount starts at 0, which per its comment means no discount, until setHas_discount
     * runs.
     */
    private int has_discount;//是否存在折扣  1是，0否

    private String discount_label;//折扣标签   描述

    private String after_discount_money;//折后价   数字

    private String channelId;
    private String msg;

    public void setHas_discount(int has_discount) {
        this.has_discount = has_discount;
    }

    public void setDiscount_label(String discount_label) {
        this.discount_label = discount_label;
    }

    public void setAfter_discount_money(String after_discount_money) {
        this.after_discount_money = after_discount_money;
    }

    public ExtensionDiscountBean(String channelId, String msg) {
        this.channelId = channelId;
        this.msg = msg;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAfter_discount_money() {
        return after_discount_money;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDiscount_label() {
        return discount_label;
    }

    public int getHas_discount() {
        return has_discount;
    }

    public String getMsg() {
        return msg;
    }
}
