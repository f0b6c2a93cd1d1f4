/*
 * Plain serializable bag of order fields. JsonUtils fills it from game JSON, and it is handed
 * whole to the pay call. It has only getters and setters and no checks, so prices, counts and ids
 * stay exactly as the game sent them.
 */
package com.fendatro;

import java.io.Serializable;
import java.util.List;

/**
 * 支付参数：由游戏传入（Unity / H5 的 JSON，键名即字段名），下单后补上订单号、回调地址和可用支付方式
 */
public class PayParams implements Serializable {

    private String orderID;        // 订单号
    /**
     * Stored as a float, so values such as 0.1 are approximate; multiplying by 100 can give a
     * non-integer that needs rounding.
     */
    private float price;           // 金额（元）
    /**
     * productId, roleId and serverId are passed through as the game sent them, with no checks.
     */
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private String roleName;
    /**
     * Role level, like vip and the ids, is text, so a level of 12 arrives as "12".
     */
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String vip;
    private String extension;      // 透传参数
    private int buyNum;            // 购买数量
    private int coinNum;           // 游戏币数量
    private String payNotifyUrl;   // 支付回调地址
    /**
     * The underscore stays in the name because the JSON keys are the field names, so the key is
     * data_options.
     */
    private List<String> data_options; // 可用的支付方式

    /**
     * Setters are plain assignments; a later call overwrites, including with null.
     */
    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setData_options(List<String> data_options) {
        this.data_options = data_options;
    }

    /**
     * Getters return the stored references, so getData_options returns the same list object that
     * was set.
     */
    public String getOrderID() {
        return orderID;
    }

    public float getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    public String getExtension() {
        return extension;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public List<String> getData_options() {
        return data_options;
    }
}
