/*
 * Builds a map of macro placeholder names such as __APPID__ to their current values. It pulls from
 * AppInfo, SdkUserInfo, HardWareUtil and CommonUtils. Values are read once, when an instance is
 * constructed, so later changes in those sources do not reach an existing instance. Static
 * preParams lets callers register extra entries before construction; put adds entries to one
 * instance afterwards.
 */
package com.fendatro.advert.common.sdk;

import android.content.Context;

import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.util.CommonUtils;
import com.fendatro.advert.common.util.HardWareUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 宏参数
 */
public class MacroGolbalParameters {

    /**
     * Per-instance snapshot filled by init; get hands out this same map, so callers that change it
     * change the instance.
     */
    private Map<String,String> params ;
    private static Singleton<MacroGolbalParameters> singleton = new Singleton<MacroGolbalParameters>() {
        @Override
        public MacroGolbalParameters of() {
            return new MacroGolbalParameters() ;
        }
    };

    /**
     * Static and shared by all instances; it is only copied into params when an instance is built.
     */
    private static Map<String,String> preParams = new HashMap<>();
    /**
     * Construction is serialised on the class lock, so two constructors never copy preParams at
     * the same time.
     */
    public MacroGolbalParameters(){
        synchronized (MacroGolbalParameters.class) {
            params = new HashMap<>();
            init();
        }
    }

    private void init() {
        Context application = ContextHolder.getContext();
        // preParams go in first, so a pre-registered key with the same name as a built-in macro,
        // for example __OS__, is overwritten by the value below.
        params.putAll(preParams);
        params.put("__APPID__",AppInfo.create().getFendatroGameId());
        params.put("__SDK_VERSION__",SdkUserInfo.provide().getSdk_version());
        params.put("__MTYPE__","1");
        params.put("__OS__","android");
        params.put("__DEVICE_BRAND__",HardWareUtil.provide().get("devicebrand"));
        params.put("__MODEL__",HardWareUtil.provide().get("model"));
        params.put("__SYSTEM_VERSION__",HardWareUtil.provide().get("system_version"));
        params.put("__UUID__",HardWareUtil.provide().get("uuid"));
        // The empty-string prefix turns a null version name into the text "null", while
        // __GAME_VERSION_CODE__ below stores the raw value and can hold null.
        params.put("__APP_VERSION__",""+CommonUtils.getVersionName(application));
        params.put("__AGENT_ID__",SdkUserInfo.provide().getAgentId());
        params.put("__SITE_ID__",SdkUserInfo.provide().getSiteId());
        params.put("__GAME_VERSION_CODE__",CommonUtils.getVersionName(application));
        params.put("__MEMORY__",HardWareUtil.provide().get("memory"));
        params.put("__CPU_NAME__",HardWareUtil.provide().get("cpu_name"));
        params.put("__CPU_COUNT__",HardWareUtil.provide().get("cpu_count"));
        params.put("__CPU_MAX_FREQUENCY__",HardWareUtil.provide().get("cpu_max_frequency"));
        params.put("__DISK_SIZE__",HardWareUtil.provide().get("disk_size"));
        params.put("__RESOLUTION__",HardWareUtil.provide().get("resolution"));
        params.put("__IPV4__",SdkUserInfo.provide().getIpv4());
        params.put("__IPV6__",SdkUserInfo.provide().getIpv6());
        params.put("__OAID__",SdkUserInfo.provide().getmOaid());
        params.put("__SDK_VERSION_CODE__",SdkUserInfo.provide().getSdk_version_code());
        params.put("__USER_ID__",SdkUserInfo.provide().getUserId());
        params.put("__USERNAME__",SdkUserInfo.provide().getUserName());
        params.put("__TRANCE_ID__",SdkUserInfo.provide().getTraceId());
        // Fixed text, not computed from any check in this code.
        params.put("__IS__CHECK_SIGNATURE__","true");
        params.put("__P_NAME__",application.getPackageName());
        params.put("__S_INFO__",SdkUserInfo.provide().getS_info());
        params.put("__MEDIA_SITE_BRAND__",SdkUserInfo.provide().getMedia_site_id());
        params.put("__PACK_AGENT_ID__", SdkUserInfo.provide().getPack_agent_id());
        params.put("__PACK_SITE_ID__",SdkUserInfo.provide().getPack_site_id());
    }

    /**
     * Puts a value into this instance only; values from putPreParams are copied into every new instance.
     */
    public void put(String key,String value){
        params.put(key,value);
    }

    /**
     * Affects only instances built after this call; an instance that already exists keeps its
     * earlier copy.
     */
    public static void putPreParams(String key,String value){
        preParams.put(key,value);
    }

    public static void putPreParams(Map<String,String> map){
        preParams.putAll(map);
    }

    /**
     * Delegates to the static Singleton holder, whose of() builds the instance and so runs init.
     */
    public static MacroGolbalParameters  create(){
        return singleton.create();
    }

    /**
     * Returns the live static map, so entries added through it behave like putPreParams.
     */
    public static Map<String, String> getPreParams() {
        return preParams;
    }

    public Map<String, String> get() {
        return params;
    }
}
