package com.swiftfintech.pay;

/**
 * Stand-in for the SwiftPass pay SDK's constants (not served): the trade type of a WeChat H5
 * payment.
 */
public class MainApplication {
    public static final String PAY_WX_WAP = "pay.weixin.wappay";

    private MainApplication() {
    }
}
