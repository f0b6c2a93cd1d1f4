/*
 * Storage for events waiting to be sent; the is_right_now flag in queries lets each send path read
 * back only its own rows.
 */
package com.fendatro.reporter.db;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报缓存表的读写
 */
public interface IDB<T> {

    long insert(T bean);

    void insert(List<T> beans);

    /**
     * @param whereCluse where 条件，不含 "where"
     */
    void delete(String whereCluse);

    /**
     * @param whereArgus {is_right_now("1"/"0"), 条数}
     */
    ArrayList<T> query(String[] whereArgus);

    void update(Boolean value, String[] id);
}
