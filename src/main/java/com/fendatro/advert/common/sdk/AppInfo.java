package com.fendatro.advert.common.sdk;

import android.text.TextUtils;

import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.util.MetaUtils;

public class AppInfo {
    private static final String FENDATRO_GAME_ID = "FENDATRO_GAME_ID";
    private static final String FENDATRO_APP_KEY = "FENDATRO_APP_KEY";

    /**
     * of() builds a fresh AppInfo; create() hands out whatever Singleton returns.
     */
    private static Singleton<AppInfo> instance = new Singleton<AppInfo>() {
        @Override
        public AppInfo of() {
            return new AppInfo();
        }
    };
    private String appId;
    private String appKey;

    /**
     * A null or empty value is never cached, so a missing FENDATRO_GAME_ID metadata entry is looked
     * up again on every call.
     */
    public String getFendatroGameId() {
        if(!TextUtils.isEmpty(appId))return appId;
        appId = MetaUtils.getStringFromMateData(ContextHolder.getContext(),FENDATRO_GAME_ID);
        return appId;
    }

    /**
     * Same lazy metadata read as getFendatroGameId; only a non-empty key is kept.
     */
    public String getFendatroAppKey(){
        if (!TextUtils.isEmpty(appKey))return appKey;
        appKey = MetaUtils.getStringFromMateData(ContextHolder.getContext(),FENDATRO_APP_KEY);
        return appKey;
    }

    public static AppInfo create() {
        return instance.create();
    }
}
