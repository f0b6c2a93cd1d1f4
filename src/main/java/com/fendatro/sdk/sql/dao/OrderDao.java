/*
 * Declares the read and write operations on the follow-up order rows kept in fendatro_order_table;
 * no rule here rejects a repeated order id.
 */
package com.fendatro.sdk.sql.dao;

import java.util.List;

/**
 * The rows of fendatro_order_table.
 */
public interface OrderDao {

    void add(Order order);

    /**
     * Deletes the rows of this order id with this is_media_report flag.
     */
    void delete(String order_id, int isMediaReport);

    /**
     * Rewrites every row of the order's id.
     */
    void update(Order order);

    List<Order> query();

    /**
     * Empties the table and keeps this one order.
     */
    void replace(Order order);
}
