/*
 * Collects device facts into a string map once, when an instance is built. It pulls them from
 * CommonUtils, SystemUtil, HardWareUtils and MobileInfoUtil, and get then only reads from this
 * map. The map is not refreshed: a value that was empty at construction stays empty in that
 * instance even after it becomes available, such as uuid when phone permission is granted later.
 */
package com.fendatro.advert.common.util;

import android.content.Context;

import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.sdk.Singleton;

import java.util.HashMap;
import java.util.Map;

public class HardWareUtil {
    private static Singleton<HardWareUtil> singleton = new Singleton<HardWareUtil>() {
        @Override
        public HardWareUtil of() {
            return new HardWareUtil() ;
        }
    };

    /**
     * Keyed by lower-case names such as "model"; get returns null for any key not filled in the
     * constructor.
     */
    Map<String,String> hardwares = new HashMap<>();
    public HardWareUtil(){
        Context context = ContextHolder.getContext();
        // getDeviceParams returns an empty string when phone-state permission is missing, and that
        // empty value is what gets stored here.
        hardwares.put("uuid",CommonUtils.getDeviceParams(context));
        hardwares.put("model",SystemUtil.getSystemModel());
        hardwares.put("androidId",CommonUtils.getAndroidId(context));
        hardwares.put("devicebrand",SystemUtil.getDeviceBrand());
        hardwares.put("cpu",HardWareUtils.getCPU());
        hardwares.put("system_version",SystemUtil.getSystemVersion());
        hardwares.put("memory",MobileInfoUtil.getRamTotalMemory());
        hardwares.put("cpu_name",MobileInfoUtil.getCpuHardWare());
        // The empty-string prefix turns the core count into text, since the map holds only
        // strings.
        hardwares.put("cpu_count",""+MobileInfoUtil.getCpuCores());
        hardwares.put("cpu_max_frequency",MobileInfoUtil.getCpuMaxFrep());
        hardwares.put("disk_size",MobileInfoUtil.getRomTotalMemory());
        hardwares.put("resolution",CommonUtils.getScreenResolution(context));
    }

    /**
     * Delegates to the static Singleton holder, whose of() runs the constructor that fills the
     * map.
     */
    public static HardWareUtil provide(){
        return singleton.create();
    }

    public String get(String key) {
        return hardwares.get(key);
    }
}
