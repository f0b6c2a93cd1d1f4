/*
 * Groups string constants for uploaded ad events and their outcomes, alongside two integer error
 * codes. AdShowCode values are event codes sent as strings. Each has a readable label in
 * AdShowMessage under the same name stem, for example AD_CLICK_CODE with AD_CLICK_MSG. The
 * init-success and init-failure codes have no label there. AdShowResult gives the completion flag
 * sent with an event.
 */
package com.fendatro.advert.common.code;

/**
 * 自定义常数
 */
public class Status {

    /**
     * Shares its simple name with the top-level ErrorCode class, so imports must pick the right
     * one.
     */
    public static class ErrorCode {
        public static final int CUSTOMIZE_ERROR_CODE = 100000;
        public static final int SIMULATOR_NOT_SUPPORT = 100001;
    }

    public static class ErrorMsg {
        public static final String CUSTOMIZE_ERROR_MSG = "CUSTOMIZE_ERROR_MSG";
        public static final String SIMULATOR_NOT_SUPPORT = "SIMULATOR_NOT_SUPPORT";

    }
    //上传状态
    public static class AdShowResult {
      /**
       * Sent as the text 1 or 0, not as a boolean.
       */
      public static final String SUCCESS = "1";//完成情况 成功则传1失败0
      public static final String FAIL = "0";
    }
    //上传事件
    public static class AdShowCode {
        /**
         * These are strings, so code 10001 here is a different value from the int 10001 in the
         * top-level ErrorCode, even though the digits match.
         */
        public static final String AD_LOAD_SUCCESS_CODE = "10001";//加载成功
        public static final String AD_LOAD_FAIL_CODE = "10002";//加载失败
        public static final String AD_SHOW_CODE = "10003";//展示
        public static final String AD_SHOW_FAIL_CODE = "10004";//展示失败
        public static final String AD_SHOW_CLOSE_CODE = "10005";//关闭
        /**
         * The numbering skips 10006 and 10013, so a code cannot be derived by counting up from
         * another.
         */
        public static final String AD_CLICK_CODE = "10007";//点击
        public static final String AD_PLAY_CODE = "10008";//播放
        public static final String AD_PLAY_ERROR_CODE = "10009";//播放错误
        public static final String AD_DOWNLOAD_SUCCESS_CODE = "10010";//下载成功
        public static final String AD_DOWNLOAD_FAIL_CODE = "10011";//下载失败
        public static final String AD_SAVA_AD_FAIL_CODE = "10012";//保存失败
        public static final String AD_COUNT_FINISH_CODE = "10014";//倒计时完成
        public static final String AD_PLAY_FINISH_CODE = "10015";//播放完成
        public static final String AD_GET_DATA_SUCCESS_CODE = "10016";//获取广告数据成功
        public static final String AD_GET_DATA_FAIL_CODE = "10017";//获取广告数据失败
        public static final String AD_INIT_SUCCESS_CODE = "10018";//广告初始化成功
        public static final String AD_INIT_FAIL_CODE = "10019";//广告初始化失败
    }
    //展示错误信息
    public static class AdShowMessage {
        /**
         * Each label here is looked up by matching its name to the code with the same stem in
         * AdShowCode.
         */
        public static final String AD_LOAD_SUCCESS_MSG = "加载成功";//加载成功
        public static final String AD_LOAD_FAIL_MSG = "加载失败";//加载失败
        public static final String AD_SHOW_MSG = "展示";//展示
        public static final String AD_SHOW_FAIL_MSG = "展示失败";//展示失败
        public static final String AD_SHOW_CLOSE_MSG = "关闭广告";//关闭广告
        public static final String AD_CLICK_MSG = "点击广告";//点击
        public static final String AD_PLAY_MSG = "广告播放";//播放
        public static final String AD_PLAY_ERROR_MSG = "广告播放失败";//广告播放失败
        public static final String AD_DOWNLOAD_SUCCESS_MSG = "广告下载成功";//广告下载成功
        public static final String AD_DOWNLOAD_FAIL_MSG = "广告下载失败";//广告下载失败
        public static final String AD_SAVA_AD_FAIL_MSG = "广告本地保存失败";//广告保存失败
        public static final String AD_COUNT_FINISH_MSG = "倒计时完成";//倒计时完成
        public static final String AD_PLAY_FINISH_MSG = "播放完成";//播放完成
        public static final String AD_GET_DATA_SUCCESS_MSG = "获取广告数据成功";//获取广告数据成功
        public static final String AD_GET_DATA_FAIL_MSG = "获取广告数据失败";//获取广告数据失败
    }
}
