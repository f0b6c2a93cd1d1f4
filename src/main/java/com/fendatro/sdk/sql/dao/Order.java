/*
 * Mutable bean for one order row: each field has a plain getter and setter with no checks, and a
 * new Order holds null strings and zero ints until the DAO or a caller fills it.
 */
package com.fendatro.sdk.sql.dao;

/**
 * Row of fendatro_order_table as OrderDaoImpl reads and writes it. id is read back from the table but
 * never written by add or update.
 */
public class Order{
    private String orderId;
    private String payParams;
    private int id;
    private String type;
    /**
     * Written by add and update and read back only by queryFirst; the helper queries look up the
     * values 0 and 1 as separate report states.
     */
    private int isMediaReport;

    public Order( ) {
    }

    public void setPayParams( String payParams ) {
        this.payParams = payParams;
    }

    public void setId( int id ) {
        this.id = id;
    }

    public void setOrderId( String orderId ) {
        this.orderId = orderId;
    }

    public void setType( String type ) {
        this.type = type;
    }

    public void setIsMediaReport( int isMediaReport ) {
        this.isMediaReport = isMediaReport;
    }

    public int getId() {

        return id;
    }
    public int getIsMediaReport() {

        return isMediaReport;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayParams() {
        return payParams;
    }

    public String getType() {
        return type;
    }

    /**
     * Prints only id, orderId and payParams; type and isMediaReport are left out.
     */
    @Override
    public String toString() {
        return "Order{" +
                "id=" + id +
                ", orderId='" + orderId + '\'' +
                ", payParams='" + payParams + '\'' +
                '}';
    }
}
