/*
 * Holds the reporter's endpoints and builds each full address by string concatenation when it is
 * read.
 */
package com.fendatro.reporter.util;

/**
 * 上报地址。每个地址都拼在 baseUrl 之后，baseUrl 为空字符串时各地址即完整地址
 */
public class UrlConfig {

    private String baseUrl = "";
    private String heartUrl = "";
    private String customMsgUrl = "";
    private String logUrl = "";

    public UrlConfig() {
    }

    /**
     * @param baseUrl      地址前缀，传空字符串
     * @param heartUrl     心跳地址
     * @param customMsgUrl 客服/消息中心地址
     * @param logUrl       sdk日志（事件）上传地址
     */
    public static UrlConfig createUriConfig(String baseUrl, String heartUrl, String customMsgUrl, String logUrl) {
        UrlConfig urlConfig = new UrlConfig();
        // Only the prefix is null-checked; the three addresses are stored as given.
        urlConfig.baseUrl = baseUrl == null ? "" : baseUrl;
        urlConfig.heartUrl = heartUrl;
        urlConfig.customMsgUrl = customMsgUrl;
        urlConfig.logUrl = logUrl;
        return urlConfig;
    }

    public String getHeartUrl() {
        // No separator is added: prefix "x/" with "heart" gives "x/heart", so the slash must be
        // part of one of the two.
        return baseUrl + heartUrl;
    }

    public String getCustomMsgUrl() {
        return baseUrl + customMsgUrl;
    }

    public String getLogUrl() {
        return baseUrl + logUrl;
    }
}
