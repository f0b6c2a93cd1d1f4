/*
 * Polls the server for the result of a payment order on its own looper thread, checking every
 * REPORT_INTERVAL milliseconds for up to LIMITED_COUNT_TIMES attempts and then reporting the
 * outcome. A message whose what is an order id hash triggers a query, and workCounter maps that id
 * to its attempt count; the map is only read and changed in handleMessage on this thread. Network
 * callbacks move to the main thread and post the next check back here through checkOrderResult, so
 * each order has one waiting message. When an order finishes, its stored row is deleted and the
 * next stored pay-fail order is scheduled, while MSG_MEDIA_REPORT messages replay media reports
 * for stored orders.
 */
package com.fendatro.sdk.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fendatro.Code;
import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.json.JsonUtils;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.media.MediaReportUtils;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.WebPayPayquery;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.sql.dao.Order;
import com.fendatro.sdk.sql.utils.OrderDbUtils;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 轮询服务器查单结果
 */

public class QueryWorker extends HandlerThread implements Handler.Callback {

    /**
     * Fixed what codes; handleMessage treats every other what value as an order id hash.
     */
    private final static int REMOVE_QUERY = 1;
    private final static int MSG_MEDIA_REPORT = 2;//发起媒体支付上报
    /**
     * Maximum number of queries per order; when the fifth query is still unpaid or fails, failure
     * is reported and the stored order is deleted.
     */
    private final static int LIMITED_COUNT_TIMES = 5;

    /**
     * Delay in milliseconds between two queries of one order, and before a scheduled media report.
     */
    public final static long REPORT_INTERVAL = 6000L; //上報間隔

    /**
     * Set once start() succeeds; volatile so callers on other threads see it without locking.
     */
    private volatile boolean isStarted = false;

    /**
     * Attempt count per order id string; created in onLooperPrepared and only used from
     * handleMessage on this looper thread.
     */
    private HashMap<String, AtomicInteger> workCounter;
    /**
     * Handler on this thread's looper; it is null until onLooperPrepared runs, and each scheduling
     * method drops its request while it is null.
     */
    private Handler worker;

    public QueryWorker(String name) {
        super(name);
    }

    @Override
    public synchronized void start() {
        // Thread.start throws on a second call; swallowing it leaves isStarted as the first
        // successful start set it.
        try {
            super.start();
            isStarted = true;
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onLooperPrepared() {
        // Runs on the new thread before its loop starts, so no message can be posted before this
        // point.
        worker = new Handler(getLooper(), this);
        if (workCounter == null)
            workCounter = new HashMap<>();
        if (workCounter == null)
            workCounter = new HashMap<>();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // A cancelled query drops its count, so a later check for the same order starts again
            // at one.
            case REMOVE_QUERY:
                workCounter.remove(String.valueOf(msg.arg1));
                break;
            case MSG_MEDIA_REPORT://有在做媒体上报
                try {
                    // The payload is the PayParams JSON: paymentChannel is read from the raw JSON,
                    // the same string is mapped to PayParams, and the payment is reported as a
                    // success.
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    String channelNumber = jsonObject.optString("paymentChannel");
                    PayParams twPayParams = JsonUtils.fromJson(msg.obj.toString(), PayParams.class);
                    if (twPayParams == null) return true;
                    setCheckout(twPayParams, channelNumber, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default://查单
                // Any other what is an order query, keyed by the what value as a string.
                if (msg.obj == null) return true;
                String workId = String.valueOf(msg.what);
                String twPayParamsStr = (String) msg.obj;
                AtomicInteger workCount = workCounter.get(workId);
                // The first check starts the count at one. Example: successive checks give counts
                // 1, 2, 3, 4, 5; a sixth pushes it to 6, above 5, and clears the counter instead
                // of querying.
                if (workCount == null) {
                    workCounter.put(workId, new AtomicInteger(1));
                    queryOrder(twPayParamsStr, 1);
                } else {
                    if (workCount.incrementAndGet() > LIMITED_COUNT_TIMES) {//超过最大尝试次数后清除
                        removeCounter(msg.what);
                    } else {
                        queryOrder(twPayParamsStr, workCount.get());
                    }
                }
                break;
        }
        return true;
    }

    public void queryFailReportOrderInfo() {
        // Picks the first stored order whose media report failed and schedules that report again
        // after REPORT_INTERVAL; does nothing when there is none.
        Log.e("\u67e5\u8be2... (\u5a92\u4f53\u5931\u8d25\u8ba2\u5355)");
        Order order = OrderDbUtils.getDefault().queryFirstOrderInfoByReportFail(SDK.getInstance().getApplication());
        if (order != null) {
            Log.e("\u67e5\u5230\u6709\u5a92\u4f53\u5931\u8d25\u8ba2\u5355\uff0c\u53d1\u8d77\u4e0a\u62a5, order.getOrderid = " + order.getOrderId());
            sendUpdateReportMessage(order.getOrderId().hashCode(), order.getPayParams(), REPORT_INTERVAL);
        }
    }

    //延时发起媒体上报
    private void sendUpdateReportMessage(int workId, String twPayParamsStr, long interval) {
        // The order id goes in arg1 because what has to carry MSG_MEDIA_REPORT.
        if (worker != null) {
            worker.removeMessages(workId);
            Message message = Message.obtain(worker);
            message.what = MSG_MEDIA_REPORT;
            message.arg1 = workId;
            message.obj = twPayParamsStr;
            worker.sendMessageDelayed(message, interval);
        }
    }

    public void checkOrderResult(int workId, String twPayParamsStr, long interval) {
        // Replaces any waiting query for this id with one sent after interval milliseconds, so at
        // most one check per order sits in the queue.
        if (worker != null) {
            worker.removeMessages(workId);
            Message message = Message.obtain(worker);
            message.what = workId;
            message.obj = twPayParamsStr;
            worker.sendMessageDelayed(message, interval);
        }
    }

    public void removeCounter(int workId) {
        // Posts REMOVE_QUERY instead of changing workCounter directly, because callers run on the
        // main thread while the map belongs to this thread.
        if (worker != null) {
            worker.removeMessages(workId);
            Message message = Message.obtain(worker);
            message.what = REMOVE_QUERY;
            message.arg1 = workId;
            message.sendToTarget();
        }
    }

    /**
     * 刪除查单时的订单
     */
    public void delDbPayOrderInfo(PayParams payParams) {
        // Deletes the stored row by order id, then moves on to the next stored pay-fail order.
        Log.e("OrderDbUtils---\u5220\u9664\u8ba2\u5355\u4fe1\u606f:" + payParams.getOrderID());
        OrderDbUtils.getDefault()
                .delOrderInfo(SDK.getInstance().getApplication(), payParams.getOrderID());
        delNextDbPayFailOrderInfo();
    }

    /**
     * 尝试查询表里下一个支付失败的订单
     */
    private void delNextDbPayFailOrderInfo() {
        Log.e("OrderDbUtils---\u5c1d\u8bd5\u5bfb\u627e\u4e0b\u4e00\u4e2a\u8ba2\u5355");
        Order order = OrderDbUtils.getDefault()
                .queryFirstOrderInfoByPayFail(SDK.getInstance().getApplication());
        // The next order is scheduled on the SDK's shared query worker, keyed by its order id
        // hashCode as elsewhere.
        if (order != null) {
            Log.e("OrderDbUtils---\u5220\u9664\u4e0b\u4e00\u4e2a\u8ba2\u5355\uff1a orderid = " + order.getOrderId());
            ConnectSDK.getInstance().getQueryWorker().checkOrderResult(order.getOrderId().hashCode(), order.getPayParams(), REPORT_INTERVAL);
        }else {
            Log.e("OrderDbUtils---\u627e\u4e0d\u5230\u4e0b\u4e00\u4e2a\u8981\u5220\u9664\u7684\u8ba2\u5355");
        }
    }

    private void queryOrder(final String twPayParamsStrIn, int count) {
        JSONObject jsonObject = null;
        // Returns quietly when the string is not valid JSON or does not map to PayParams, and then
        // no further check is scheduled for it.
        try {
            jsonObject = new JSONObject(twPayParamsStrIn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) return;
        final PayParams payParams = JsonUtils.fromJson(twPayParamsStrIn, PayParams.class);
        if (payParams == null) return;
        // Kept for the callbacks, which compare it with LIMITED_COUNT_TIMES to decide whether this
        // was the last attempt.
        final int finalCount = count;
        final String paymentChannel = jsonObject.optString("paymentChannel");
        HttpUtils.getInstance().postPay_URL()
                .addParams("op", "Payquery")    //操作码
                .addParams("oi", payParams.getOrderID())        //订单号
                .addParams("gmi", BaseInfo.gAppId)        //游戏ID
                .build().execute(new Callback<WebPayPayquery>(WebPayPayquery.class) {
            @Override
            protected void onNext(WebPayPayquery t) {
                // Results are handled on the main thread; every counter change goes back to the
                // worker thread through posted messages.
                SDK.getInstance().runOnMainThread(SDK.getInstance().getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        if (t.getInfo() != null) {
                            // Success "1" reports the payment, cancels polling for this order and
                            // deletes its stored row.
                            if (t.getInfo().getSuccess().equals("1")) {
                                ToastUtils.toastShow(SDK.getInstance().getActivity(), t.getMsg());
                                SDK.getInstance().onResult(Code.CODE_PAY_SUCCESS, "\u652f\u4ed8\u6210\u529f");
                                setCheckout(payParams, paymentChannel, true);
                                removeCounter(payParams.getOrderID().hashCode());
                                delDbPayOrderInfo(payParams);
                            } else if (t.getInfo().getSuccess().equals("0")) {
                                Log.i("queryworker's count is " + finalCount);
                                if (finalCount == LIMITED_COUNT_TIMES) {//查单五次
                                    setCheckout(payParams, paymentChannel, false);
                                    delDbPayOrderInfo(payParams);
                                }
                                checkOrderResult(payParams.getOrderID().hashCode(), twPayParamsStrIn, REPORT_INTERVAL);
                            }
                        }
                    }
                });
            }

            @Override
            protected void onError(int ret, String msg, String requestId) {
                SDK.getInstance().runOnMainThread(SDK.getInstance().getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        Log.i("queryworker's count is " + finalCount);
                        // A request error is handled like an unpaid answer: failure is reported
                        // only on the fifth attempt, and another check is always posted.
                        if (finalCount == LIMITED_COUNT_TIMES) {//查单五次
                            setCheckout(payParams, paymentChannel, false);
                            delDbPayOrderInfo(payParams);
                        }
                        checkOrderResult(payParams.getOrderID().hashCode(), twPayParamsStrIn, REPORT_INTERVAL);
                    }
                });
            }
        });
    }

    private void setCheckout(PayParams payParams, String channelNumber, boolean is_success) {
        // The result goes to both log and media reporting only while SDK has a user; otherwise it
        // is only logged.
        if (SDK.getInstance().getUser() != null) {
            LogReportUtils.getDefault().onPayReport(payParams, channelNumber, is_success);
            MediaReportUtils.getDefault().onPayReport(payParams, channelNumber, is_success);
            Log.e("setCheckout is " + is_success);
        } else {
            Log.e("TWSDK.getInstance().getUser() == null not onPayReport");
        }
    }

    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public boolean quitSafely() {
        return false;
    }

    @Override
    public boolean quit() {
        return false;
    }
}
