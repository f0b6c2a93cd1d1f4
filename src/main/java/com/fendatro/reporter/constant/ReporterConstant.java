package com.fendatro.reporter.constant;

/**
 * 上报库的全局标记
 */
public class ReporterConstant {
    /**
     * 本次登录后的第一次客服/消息上报；为 true 时消息中心的 max_id 从 0 开始，下线时重新置为 true
     */
    public static boolean isCurrentLifeFirstMax_id = true;
}
