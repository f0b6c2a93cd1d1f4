/*
 * One ad slot's settings as plain strings: ids, type, reward flag, video type, remarks, card and
 * video creative data, package name, MD5 and a raw parameter string. A toUseFloor flag and an
 * optional nested WzAdParams in floor mark a second set of settings to fall back to;
 * AdParamsHolder reads and writes the flag through its setToUseFloor and getToUseFloor. Lists of
 * these objects are stored per platform in AdParamsHolder, and its indexed getters return these
 * fields. The class is Serializable, and since floor has the same type, a whole floor chain is
 * written along with it.
 */
package com.fendatro.advert.common.data;

import java.io.Serializable;

//这是一个广告参数对象;
public class WzAdParams implements Serializable {
    /**
     * Can chain to further WzAdParams. toString prints floor recursively, so a chain that loops
     * back to an earlier object would recurse until the stack overflows.
     */
    protected WzAdParams floor;
    protected String adAppid;
    protected String adType;
    protected String siteId;
    protected String codeId;
    protected String hadReward;
    protected String videoType;

    /**
     * Leaves every field null and toUseFloor false.
     */
    public WzAdParams() {
    }

    /**
     * Sets only the six core fields; id, remarks, all creative fields, ad_params and floor stay
     * null.
     */
    public WzAdParams(String adAppid, String adType, String siteId, String codeId, String hadReward, String videoType) {
        this.adAppid = adAppid;
        this.adType = adType;
        this.siteId = siteId;
        this.codeId = codeId;
        this.hadReward = hadReward;
        this.videoType = videoType;

    }

    /**
     * Every parameter is a String, so arguments in the wrong order still compile; the order is ids
     * and type, reward and video type, card fields, package name, video fields, monitor type, sub
     * icon, and apkFileMd5 last. It sets neither floor nor ad_params nor toUseFloor.
     */
    public WzAdParams(String adAppid, String adType, String siteId, String codeId, String id, String remarks, String hadReward, String videoType, String clickUrl, String checkUrl, String cardIconUrl, String cardTitle, String cardDescribe, String cardButtonName, String packagename, String videoUrl, String videoHash, String videoMinShowSecond, String monitorType, String sub_icon_url, String apkFileMd5) {
        this.adAppid = adAppid;
        this.adType = adType;
        this.siteId = siteId;
        this.codeId = codeId;
        this.id = id;
        this.remarks = remarks;
        this.hadReward = hadReward;
        this.videoType = videoType;
        this.clickUrl = clickUrl;
        this.checkUrl = checkUrl;
        this.cardIconUrl = cardIconUrl;
        this.cardTitle = cardTitle;
        this.cardDescribe = cardDescribe;
        this.cardButtonName = cardButtonName;
        this.packagename = packagename;
        this.videoUrl = videoUrl;
        this.videoHash = videoHash;
        this.videoMinShowSecond = videoMinShowSecond;
        this.monitorType = monitorType;
        this.sub_icon_url = sub_icon_url;
        this.apkFileMd5 = apkFileMd5;
    }

    /**
     * Declared after the constructors but without initializers, so the declaration order does not
     * affect what the constructors assign.
     */
    protected String id;
    protected String remarks;
    protected String clickUrl;
    protected String checkUrl;

    protected String cardIconUrl;
    protected String cardTitle;
    protected String cardDescribe;
    protected String cardButtonName;
    protected String packagename;

    protected String videoUrl;
    protected String videoHash;
    protected String videoMinShowSecond;
    /**
     * Filled by the last argument of the long constructor or by setApkFileMd5.
     */
    protected String apkFileMd5;
    protected String monitorType;
    protected String sub_icon_url;
    /**
     * No constructor sets this; only setParams writes it, and getParams reads it.
     */
    protected String ad_params;

    public void setAdAppid(String adAppid) {
        this.adAppid = adAppid;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }


    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setHadReward(String hadReward) {
        this.hadReward = hadReward;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    public void setCardIconUrl(String cardIconUrl) {
        this.cardIconUrl = cardIconUrl;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCardDescribe(String cardDescribe) {
        this.cardDescribe = cardDescribe;
    }

    public void setCardButtonName(String cardButtonName) {
        this.cardButtonName = cardButtonName;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoHash(String videoHash) {
        this.videoHash = videoHash;
    }

    public void setVideoMinShowSecond(String videoMinShowSecond) {
        this.videoMinShowSecond = videoMinShowSecond;
    }

    /**
     * Takes a snake_case parameter but writes the camelCase field monitorType.
     */
    public void setMonitorType(String monitor_type) {
        this.monitorType = monitor_type;
    }

    public void setSubIconUrl(String sub_icon_url) {
        this.sub_icon_url = sub_icon_url;
    }

    public void setApkFileMd5(String apkFileMd5) {
        this.apkFileMd5 = apkFileMd5;
    }

    /**
     * Defaults to false. As a non-transient field it is serialized along with the strings.
     */
    private boolean toUseFloor;

    /**
     * Only sets the flag; it does not check that floor is set.
     */
    public void setToUseFloor(boolean tofloor) {
        this.toUseFloor = tofloor;
    }

    public void setFloor(WzAdParams floor) {
        this.floor = floor;
    }

    public String getAdAppid() {
        return adAppid;
    }

    public String getAdType() {
        return adType;
    }

    public String getApkFileMd5() {
        return apkFileMd5;
    }

    public String getCardButtonName() {
        return cardButtonName;
    }

    public String getCardDescribe() {
        return cardDescribe;
    }

    public String getCardIconUrl() {
        return cardIconUrl;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getCodeId() {
        return codeId;
    }

    /**
     * Null unless setFloor was called; no constructor sets it.
     */
    public WzAdParams getFloor() {
        return floor;
    }

    public String getHadReward() {
        return hadReward;
    }

    public String getId() {
        return id;
    }

    public String getMonitorType() {
        return monitorType;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getParams() {
        return ad_params;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSubIconUrl() {
        return sub_icon_url;
    }

    public String getVideoHash() {
        return videoHash;
    }

    public String getVideoMinShowSecond() {
        return videoMinShowSecond;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoUrl() { return videoUrl; }

    public boolean isToUseFloor() {
        return toUseFloor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParams(String ad_params) {
        this.ad_params = ad_params;
    }


    /**
     * Appends floor last by calling its toString, so the output nests one WzAdParams block per
     * level of the floor chain.
     */
    @Override
    public String toString() {
        return "WzAdParams{" +
                "adAppid='" + adAppid + '\'' +
                ", adType='" + adType + '\'' +
                ", siteId='" + siteId + '\'' +
                ", codeId='" + codeId + '\'' +
                ", id='" + id + '\'' +
                ", remarks='" + remarks + '\'' +
                ", hadReward='" + hadReward + '\'' +
                ", videoType='" + videoType + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                ", checkUrl='" + checkUrl + '\'' +
                ", cardIconUrl='" + cardIconUrl + '\'' +
                ", cardTitle='" + cardTitle + '\'' +
                ", cardDescribe='" + cardDescribe + '\'' +
                ", cardButtonName='" + cardButtonName + '\'' +
                ", packagename='" + packagename + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoHash='" + videoHash + '\'' +
                ", videoMinShowSecond='" + videoMinShowSecond + '\'' +
                ", apkFileMd5='" + apkFileMd5 + '\'' +
                ", monitorType='" + monitorType + '\'' +
                ", sub_icon_url='" + sub_icon_url + '\'' +
                ", ad_params='" + ad_params + '\'' +
                ", toUseFloor=" + toUseFloor +
                ", floor=" + floor +
                '}';
    }
}
