/*
 * Maps app keys to WzAppParams, with one fixed key reserved for the standard entry and any other
 * key for partners. Putting again under an existing key replaces the earlier entry. getAppids
 * collects the ad appid of every stored entry.
 */
package com.fendatro.advert.common.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

//这个类是游戏数据总线，存放了所有数据；
public class AppParamsHolder {

    private static String standard = "standard";
    Map<String, WzAppParams> appParamsBus = new HashMap<>();

    public void setStandardAppParams(WzAppParams wzAppParams) {
        appParamsBus.put(standard, wzAppParams);

    }

    public void setPartnerAppParmas(String app, WzAppParams wzAppParams) {
        appParamsBus.put(app, wzAppParams);
    }

    /**
     * The array has one slot per map entry, in HashMap iteration order, which is unspecified.
     * Example: a standard entry plus one partner gives an array of length 2. A null value throws a
     * NullPointerException.
     */
    public String[] getAppids() {
        String[] appids = new String[appParamsBus.size()];
        int i = 0;
        Iterator<Map.Entry<String, WzAppParams>> iterator = appParamsBus.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WzAppParams> entry = iterator.next();
            appids[i++] = entry.getValue().getAd_appid();
        }
        return appids;

    }

    public WzAppParams getPartnerAppParams(String app) {
        return appParamsBus.get(app);
    }

    public WzAppParams getStandardAppParams() {
        return appParamsBus.get(standard);
    }
}
