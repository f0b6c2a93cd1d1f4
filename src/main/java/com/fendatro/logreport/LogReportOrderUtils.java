/*
 * Keeps a database record of orders whose media report failed: one method stores a failed order
 * keyed by order id with flag 1, the other deletes it, and both then call the ConnectSDK query
 * worker's queryFailReportOrderInfo.
 */
package com.fendatro.logreport;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.sql.dao.Order;
import com.fendatro.sdk.sql.utils.OrderDbUtils;

public class LogReportOrderUtils {
    private static LogReportOrderUtils instance;

    public static LogReportOrderUtils getInstance() {
        if(instance == null) {
            instance = new LogReportOrderUtils();
        }
        return instance;
    }

    /**
     * 添加一个数据库的失败的上报订单
     */
    public void addMediaReportOrderInfoToDBForFail(PayParams twPayParams) {
        Log.e("添加一个媒体失败订单");
        if(twPayParams == null) {
            Log.i("addMediaReportOrderInfoToDBForFail but twPayParams is null");
            return;
        }
        // Looks up an existing record with the same order id and flag 1 first, so a repeated
        // failure for one order does not add a second row.
        Order order = OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(SDK.getInstance().getApplication(),twPayParams.getOrderID(), 1);
        if(order == null) {
            order = new Order();
            order.setOrderId(twPayParams.getOrderID());
            order.setIsMediaReport(1);
            // The whole PayParams is serialized to a JSON string and kept in the row alongside the
            // order id.
            String payParams = JsonUtils.toJson(twPayParams);
            order.setPayParams(payParams);
            //保存一个上报失败的订单
            OrderDbUtils.getDefault().saveOrderInfo(SDK.getInstance().getApplication(), order);
            Log.e("添加一个媒体失败订单,  添加成功");
        }
        // Runs whether or not a row was added, so each call triggers queryFailReportOrderInfo.
        ConnectSDK.getInstance().getQueryWorker().queryFailReportOrderInfo();
    }
    /**
     * 检测数据库里面有没有这个失败的订单，有的话就删除
     */
    public void removeMediaReportOrderInfoToDB(String orderId) {
        Log.e("尝试删除一个媒体订单 orderId = "+orderId);
        // Lookup and delete both pass 1 as the third argument, as the add method's lookup does;
        // the worker query below runs even when nothing was found.
        Order order = OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(SDK.getInstance().getApplication(),orderId, 1);
        if(order != null) {
            Log.e("找到这个一个媒体订单马上删除 orderId = "+orderId);
            OrderDbUtils.getDefault().delOrderInfo(SDK.getInstance().getApplication(), orderId, 1);
        }
        ConnectSDK.getInstance().getQueryWorker().queryFailReportOrderInfo();
    }
}
