/*
 * Wraps OrderDaoImpl behind the lazily built singleton from getDefault: each method creates a new
 * OrderDaoImpl from the given Context and runs one operation. The two fail queries look up
 * is_media_report 0 and 1. The queryFirst wrappers catch exceptions and return null, while save,
 * delete and queryOrderInfo let them propagate.
 */
package com.fendatro.sdk.sql.utils;

import android.content.Context;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.sql.dao.Order;
import com.fendatro.sdk.sql.dao.OrderDaoImpl;

import java.util.List;

public class OrderDbUtils {

    /**
     * volatile lets the double-checked lock in getDefault publish a fully constructed instance;
     * without it another thread could see a partly built object.
     */
    static volatile OrderDbUtils defaultInstance;

    public static OrderDbUtils getDefault(){
        if(defaultInstance == null){
            synchronized (OrderDbUtils.class){
                if(defaultInstance == null){
                    defaultInstance = new OrderDbUtils();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 保存订单
     */
    public void saveOrderInfo( Context context, Order order){
        //创建OrderDaoImpl对象，并调用add方法来将order对象插入到数据库中
        OrderDaoImpl orderDao = new OrderDaoImpl(context);
        orderDao.add(order);
        Log.e("OrderDbUtils---保存订单:"+order.getOrderId());
    }

    /**
     * 删除 is_media_report 为0的订单
     */
    public void delOrderInfo(Context context, String orderId){
        // Fixes is_media_report to 0, so rows flagged 1 with the same order id are kept.
        delOrderInfo(context,orderId, 0);
    }

    /**
     * 删除订单
     * @param isMediaReport is_media_report 字段值
     */
    public void delOrderInfo(Context context, String orderId,int isMediaReport){
        //创建OrderDaoImpl对象，并调用delete方法从数据库中删除订单
        OrderDaoImpl orderDao = new OrderDaoImpl(context);
        orderDao.delete(orderId,isMediaReport);
        Log.e("OrderDbUtils---删除订单:"+orderId);
    }

    /**
     * 查询所有订单信息
     */
    public List<Order> queryOrderInfo(Context context){
        //创建OrderDaoImpl对象，并调用query方法来查询所有的记录
        OrderDaoImpl orderDao = new OrderDaoImpl(context);
       return orderDao.query();
    }

    /**
     * 根据订单id查询订单详情
     */
    public Order queryFirstOrderInfoByOrderId(Context context,String orderId,int isMediaReport){
        try {
            OrderDaoImpl orderDao = new OrderDaoImpl(context);
            // isMediaReport is turned into text for binding, so 1 becomes "1"; null comes back
            // both when nothing matches and when an exception is caught.
            return orderDao.queryFirst("order_id=? and is_media_report=?",new String[]{orderId, ""+isMediaReport} );
        }catch ( Exception e ){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询 充值未上报成功的订单 order_id 详情
     */
    public Order queryFirstOrderInfoByPayFail(Context context){
        try {
            OrderDaoImpl orderDao = new OrderDaoImpl(context);
            // Returns the first row whose flag is "0", in whatever order SQLite yields rows.
            return orderDao.queryFirst("is_media_report=?",new String[]{"0"} );
        }catch ( Exception e ){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 查询 上报未成功的订单 order_id 详情
     */
    public Order queryFirstOrderInfoByReportFail(Context context){
        try {
            OrderDaoImpl orderDao = new OrderDaoImpl(context);
            return orderDao.queryFirst("is_media_report=?",new String[]{"1"} );
        }catch ( Exception e ){
            e.printStackTrace();
        }

        return null;
    }

}
