/*
 * Registers a listener with HttpUtils that builds a fresh map of common request parameters each
 * time getCommonParams is called, rather than computing anything at registration. Each build
 * combines a seconds timestamp and a signature derived from it with user and SDK values from
 * SdkUserInfo, hardware values from HardWareUtil, and values that need the Context from
 * ContextHolder. Every value passes through setAndFillterNull, so a null never reaches the map.
 */
package com.fendatro.advert.core;

import android.content.Context;

import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.sdk.AppInfo;
import com.fendatro.advert.common.sdk.SdkUserInfo;
import com.fendatro.advert.common.util.CommonUtils;
import com.fendatro.advert.common.util.HardWareUtil;
import com.fendatro.advert.common.util.MD5;
import com.fendatro.advert.common.util.MobileInfoUtil;
import com.fendatro.advert.common.util.SystemUtil;
import com.fendatro.advert.net.http.HttpUtils;

import java.util.IdentityHashMap;
import java.util.Map;

public class HttpParamsInitial {


    /**
     * Stores an empty string in place of null, so every listed key is in the map even when its
     * source has no value.
     */
    private void setAndFillterNull(Map<String,String> params,String key,String value){
        if(value==null){
            params.put(key,"");
        }
        else {
            params.put(key,value);

        }
    }
    /**
     * Only installs the listener. The map is rebuilt on every getCommonParams call, so time, sign
     * and the memory figures reflect the moment of that call.
     */
    public  void initHttpParams(){


        HttpUtils.getInstance().setOnCommonParamsListener(new HttpUtils.OnCommonParamsListener() {
            @Override
            public Map<String, String> getCommonParams() {
                // Integer division truncates to whole seconds, for example 12345 ms gives 12.
                long time = System.currentTimeMillis() / 1000;
                Context context = ContextHolder.getContext();
                String appid = AppInfo.create().getFendatroGameId();
                // The app key and the decimal seconds are joined with no separator, for example
                // key "k" and time 12 give "k12". That string is then hashed on the next line.
                String s_sign = AppInfo.create().getFendatroAppKey() + time;
                String sign = MD5.getMD5String(s_sign);

                // IdentityHashMap compares keys by reference. Every key here is a string literal,
                // and Java interns literals, so a key written twice would still replace the
                // earlier entry.
                IdentityHashMap<String, String> params=new IdentityHashMap<>();
                setAndFillterNull(params,"appid", appid);
                setAndFillterNull(params,"time", String.valueOf(time));
                setAndFillterNull(params,"sign", sign);
                setAndFillterNull(params,"os", "android");
                setAndFillterNull(params,"sdk_version", SdkUserInfo.provide().getSdk_version());
                setAndFillterNull(params,"devicebrand", HardWareUtil.provide().get("devicebrand"));
                setAndFillterNull(params,"model", HardWareUtil.provide().get("model"));
                setAndFillterNull(params,"system_version", HardWareUtil.provide().get("system_version"));
                setAndFillterNull(params,"mtype", "1");
                setAndFillterNull(params,"uuid", HardWareUtil.provide().get("uuid"));
                setAndFillterNull(params,"phpsessid", SdkUserInfo.provide().getPhpsessid());
                setAndFillterNull(params,"sdk_version_code", SdkUserInfo.provide().getSdk_version_code());
                setAndFillterNull(params,"memory", HardWareUtil.provide().get("memory"));
                //设置硬件参数
                setAndFillterNull(params,"cpu_name", HardWareUtil.provide().get("cpu_name"));
                setAndFillterNull(params,"cpu_count", HardWareUtil.provide().get("cpu_count"));
                setAndFillterNull(params,"cpu_max_frequency", HardWareUtil.provide().get("cpu_max_frequency"));
                setAndFillterNull(params,"disk_size", HardWareUtil.provide().get("disk_size"));
                setAndFillterNull(params,"resolution", HardWareUtil.provide().get("resolution"));
                setAndFillterNull(params,"oaid", SdkUserInfo.provide().getmOaid());
                setAndFillterNull(params,"user_id", SdkUserInfo.provide().getUserId());
                setAndFillterNull(params,"user_name", SdkUserInfo.provide().getUserName());
                setAndFillterNull(params,"s_info", SdkUserInfo.provide().getS_info());
                setAndFillterNull(params,"media_site_id", SdkUserInfo.provide().getMedia_site_id());
                setAndFillterNull(params,"pack_agent_id", SdkUserInfo.provide().getPack_agent_id());
                setAndFillterNull(params,"pack_site_id", SdkUserInfo.provide().getPack_site_id());
                setAndFillterNull(params,"ipv4", SdkUserInfo.provide().getIpv4());
                setAndFillterNull(params,"ipv6", SdkUserInfo.provide().getIpv6());
                setAndFillterNull(params,"adward_sdk_version_code", SdkUserInfo.provide().getmWzAdwardVersion());
                // Anything thrown in this block skips the rest of the block. The exception is
                // printed and the map is still returned, holding every entry added before the
                // failure.
                try {
                    setAndFillterNull(params,"game_version_code", CommonUtils.getVersionName(context));
                    setAndFillterNull(params,"app_version", CommonUtils.getVersion(context));
                    // Concatenating with "" turns the network type into a string.
                    setAndFillterNull(params,"mnos", SystemUtil.getNetwordType(context) + "");
                    setAndFillterNull(params,"agent_id", CommonUtils.getAgentId(context));
                    setAndFillterNull(params,"site_id", CommonUtils.getSiteId(context));
                    // A second clock read, so it can differ slightly from time multiplied by 1000.
                    setAndFillterNull(params,"millisecond", String.valueOf(System.currentTimeMillis()));
                    setAndFillterNull(params,"remain_memory", MobileInfoUtil.getRamAvailableMemory(context));
                    setAndFillterNull(params,"remain_disk_size", MobileInfoUtil.getRomAvailableMemory());
                    setAndFillterNull(params,"p_name", context.getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }
        });

    }

}
