package com.fendatro.reporter;

/**
 * 上报动作用到的取值
 */
public class ReportActionParams {

    public static class Value {

        /**
         * 当前时间，毫秒
         */
        public static long getCurrentTime() {
            return System.currentTimeMillis();
        }
    }
}
