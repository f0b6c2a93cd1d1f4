package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

/**
 * Stand-in for the ByteDance mediation SDK's base of a custom ad network's init (not served). The
 * mediation stand-in (TTAdNative) creates one by the class name that the ad configuration gives a
 * slot; the base only keeps whether the network said it is initialised.
 */
public abstract class MediationCustomInitLoader {
    private volatile boolean init;

    public abstract String getNetworkSdkVersion();

    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> map);

    public boolean isInit() {
        return init;
    }

    public void callInitSuccess() {
        init = true;
        Log.i("MediationCustom", getClass().getName() + " init success");
    }
}
