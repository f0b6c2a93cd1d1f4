/*
 * Receives the refund outcome as a code and a message.
 */
package com.fendatro.sdk.pay;

/**
 * 退款结果回调（结果码 41-43）
 */
public interface IRefundListener {

    void onRefund(int code, String msg);
}
