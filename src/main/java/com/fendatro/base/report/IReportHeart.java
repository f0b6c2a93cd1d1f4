package com.fendatro.base.report;

/**
 * 应用内心跳集合
 */
public interface IReportHeart {

    /**
     * 立即上报的心跳方法
     * @param type 类型
     * @param data extra信息
     */
    public void onReportRightNow(String type, Object... data);
    /**
     * 间隔上报的心跳方法
     * @param threadName  线程名
     * @param data extra信息
     */
    public void onReportInterval(String threadName, Object... data);

}
