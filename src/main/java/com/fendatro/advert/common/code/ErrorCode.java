/*
 * Shared integer error codes, each paired with a user-facing retry message, covering ad fetch in
 * progress, fetch failure, show failure and ad data failure.
 */
package com.fendatro.advert.common.code;

/**
 * 定义统一错误代码   -- 供广告使用
 */
public class ErrorCode {

    public static final int GETTING_AD_CODE = 10001;
    public static final String GETTING_AD_MESSAGE = "广告正在获取中,请等待或重新点击";

    public static final int GET_AD_ERROR_CODE = 10002;
    public static final String GET_AD_ERROR_MESSAGE = "广告获取失败,请点击重试";

    public static final int SHOW_AD_ERROR_CODE = 10003;
    public static final String SHOW_AD_ERROR_MESSAGE = "广告播放失败,请点击重试";

    public static final int GET_AD_DATA_ERROR_CODE = 10004;
    public static final String GET_AD_DATA_ERROR_MESSAGE = "广告数据获取失败,请点击重试";


}
