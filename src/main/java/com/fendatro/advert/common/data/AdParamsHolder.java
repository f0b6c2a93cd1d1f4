/*
 * Keeps lists of WzAdParams keyed by platform name, plus a switcher string that names the active
 * key. setAdOwnParams and setPartnerParams each append one entry under their key and then point
 * the switcher at that key, so the most recent add decides which list the indexed getters read
 * through getAdparams. The switcher starts null, so setAdPlatform or one of the set methods must
 * run before isAdOwn, isParter or any indexed getter, or a NullPointerException follows. The
 * shown-ad entry is held apart from the map.
 */
package com.fendatro.advert.common.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//这个类是广告广告数据总线，存放了所有数据；
public class AdParamsHolder {
    /**
     * Map key for the own-ad list, and the switcher value that isAdOwn tests for.
     */
    static public String fendatroAdOwn = "fendatro_ad_own";
    /**
     * Each list keeps insertion order, so index 0 is the first entry added under that key.
     */
    private Map<String, List<WzAdParams>> adParamsBus = new HashMap<>();
    private  WzAdParams showedAdParam;
    /**
     * Active map key; null until a platform is set.
     */
    private String switcher;

    public void setAdPlatform(String platform) {
        switcher = platform;
    }

    public void setAdToAdOwn() {
        switcher = fendatroAdOwn;
    }

    /**
     * Calls equals on the switcher, so a null switcher throws instead of returning false.
     */
    public boolean isAdOwn() {
        if (switcher.equals(fendatroAdOwn)) return true;
        else return false;
    }

    /**
     * Only the map is emptied; the switcher and showedAdParam keep their values, so getAdparams
     * returns null afterwards until the next add.
     */
    public void initEmptyAdParams() {
        adParamsBus.clear();
    }

    public void setShowedAdParam(WzAdParams params){
        this.showedAdParam = params;
    }

    /**
     * Writes the flag onto the given entry itself, so a null entry throws here, while
     * getToUseFloor below returns false for null.
     */
    public void setToUseFloor(WzAdParams adParams, boolean tofloor) {
        adParams.setToUseFloor(tofloor);
    }

    public boolean getToUseFloor(WzAdParams adParams) {
        if(adParams == null) return false;
        return adParams.isToUseFloor();
    }

    /**
     * Always the negation of isAdOwn, so any non-own key, including one with no list, counts as a
     * partner.
     */
    public boolean isParter() {
        return !switcher.equals(fendatroAdOwn);
    }

    /**
     * Gets the list or creates it, appends, and puts it back; the put only matters when the list
     * was new. Example: two calls leave a list of size 2 with the first call's entry at index 0,
     * and the switcher on the own key.
     */
    public void setAdOwnParams(WzAdParams adOwnParams) {
        List<WzAdParams> wzOwnAdParams = adParamsBus.get(fendatroAdOwn);
        if (wzOwnAdParams == null) wzOwnAdParams = new ArrayList<>();
        wzOwnAdParams.add(adOwnParams);
        adParamsBus.put(fendatroAdOwn, wzOwnAdParams);
        setAdToAdOwn();
    }

    /**
     * Same get-or-create-and-append flow as setAdOwnParams, keyed by the given partner name, and
     * the switcher moves to that partner.
     */
    public void setPartnerParams(String partner, WzAdParams partnerParams) {
        List<WzAdParams> wzPartnerParams = adParamsBus.get(partner);
        if (wzPartnerParams == null) wzPartnerParams = new ArrayList<>();
        wzPartnerParams.add(partnerParams);
        adParamsBus.put(partner, wzPartnerParams);
        setAdPlatform(partner);
    }
    /**
     * The null check covers only a null entry inside the list. An index outside 0 to size-1 throws
     * IndexOutOfBoundsException, and a missing list for the switcher throws NullPointerException.
     * Every indexed getter below follows this pattern.
     */
    public String getAdAppid(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getAdAppid();
        else return "";
    }

    public String getAdType(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getAdType();
        else return "";
    }

    public String getSiteId(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getSiteId();
        else return "";
    }

    public String getCodeId(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getCodeId();
        else return "";
    }

    public String getRemarks(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getRemarks();
        else return "";
    }

    public String getHadReward(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getHadReward();
        else return "";
    }

    public String getClickUrl(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getClickUrl();
        else return "";
    }

    public String getCheckUrl(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getCheckUrl();
        else return "";
    }

    public String getCardIconUrl(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getCardIconUrl();
        else return "";
    }

    public String getCardTitle(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getCardTitle();
        else return "";
    }

    public String getCardDescribe(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getCardDescribe();
        else return "";
    }

    public String getCardButtonName(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getCardButtonName();
        else return "";
    }

    public String getVideoUrl(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getVideoUrl();
        else return "";
    }

    public String getVideoHash(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getVideoHash();
        else return "";
    }

    public String getVideoMinShowSecond(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getVideoMinShowSecond();
        else return "";
    }

    public String getVideoType(int i) {
        WzAdParams params = getAdparams().get(i);
        if (params != null) return params.getVideoType();
        else return "";
    }

    /**
     * Returns the live stored list, or null if no own entry was ever added.
     */
    public List<WzAdParams> getAdOwnParams() {
        return adParamsBus.get(fendatroAdOwn);
    }

    public String getAdPlatform() {
        return switcher;
    }

    /**
     * Looks up the switcher key; null when nothing is stored under it.
     */
    public List<WzAdParams> getAdparams() {
        return adParamsBus.get(switcher);
    }
    public WzAdParams getShowedAdParam(){return showedAdParam;}

    /**
     * True only when no key exists; because every add method puts a list that already holds one
     * entry, any successful add makes this false.
     */
    public boolean isEmpty() {
        return adParamsBus.size() < 1;
    }
}
