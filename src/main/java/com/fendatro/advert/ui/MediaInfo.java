/*
 * A plain holder for an ad card's text, its download and click targets, the WeChat monitoring
 * settings and the minimum show time. Every value is a String with package-level access plus a
 * public getter and setter. Nothing is validated or converted here, so each field stays null until
 * it is set.
 */
package com.fendatro.advert.ui;

public class MediaInfo {

    String cardTitle;
    String cardDescribe;
    String downLoadPath;

    String monitorType; //微信监控情况 	2微信监控
    String checkUrl;    //落地页打开校验
    String fileName;    //广告素材文件名

    String packageName;  //H5广告:app包名  原生广告:广点通广告位id  HTML5广告
    String clickUrl;     //普通广告点击跳转
    /**
     * Stored as text; any caller that needs a number of seconds must parse it.
     */
    String videoMinShowSecond;


    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardDescribe() {
        return cardDescribe;
    }

    public void setCardDescribe(String cardDescribe) {
        this.cardDescribe = cardDescribe;
    }

    public String getDownLoadPath() {
        return downLoadPath;
    }

    public void setDownLoadPath(String downLoadPath) {
        this.downLoadPath = downLoadPath;
    }


    public String getMonitorType() {
        return monitorType;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getVideoMinShowSecond() {
        return videoMinShowSecond;
    }

    public void setVideoMinShowSecond(String videoMinShowSecond) {
        this.videoMinShowSecond = videoMinShowSecond;
    }

    //===============================================预留=======================================================================
    String cardIconUrl;
    /**
     * The icon URL and button name have the same plain accessors as the fields above.
     */
    String cardButtonName;

    public String getCardIconUrl() {
        return cardIconUrl;
    }

    public void setCardIconUrl(String cardIconUrl) {
        this.cardIconUrl = cardIconUrl;
    }

    public String getCardButtonName() {
        return cardButtonName;
    }

    public void setCardButtonName(String cardButtonName) {
        this.cardButtonName = cardButtonName;
    }

}
