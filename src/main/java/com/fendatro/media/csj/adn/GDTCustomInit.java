/*
 * Plugs GDTAdSdk into the mediation layer's custom network initialisation. initializeADN keeps the
 * config and, if the base class reports the network as not yet initialised, starts a background
 * thread that runs realInit with the config's app id. Only a true result leads to callInitSuccess.
 * realInit runs the SDK's two-stage setup, initWithoutStart then start with a listener that only
 * logs, and finally setPrivacyConfig.
 */
package com.fendatro.media.csj.adn;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.fendatro.media.utils.Log;

import java.util.Map;

/**
 * Custom initialization of the GDT SDK for mediation.
 */
public class GDTCustomInit extends MediationCustomInitLoader {
    /**
     * Holds the config from the latest initializeADN call; the background thread reads the method
     * parameter, which shadows this field.
     */
    private MediationCustomInitConfig mediationCustomInitConfig;

    @Override
    public String getNetworkSdkVersion() {
        return "4.563.1433";
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {
        this.mediationCustomInitConfig =mediationCustomInitConfig;
        if (!isInit()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if  (realInit(context,mediationCustomInitConfig.getAppId())){
                        callInitSuccess();
                    }
                }
            }).start();
        }
    }

    /**
     * Returns true once the SDK calls return without throwing; the asynchronous start outcome does
     * not change it, and a null context or appId gives false without calling the SDK.
     */
    private boolean realInit(final Context context, final String appId){
        boolean success = false;
        try {
            if (context != null && appId != null) {
                Log.i("GDTAdSdk.initWithoutStart---");
                GDTAdSdk.initWithoutStart(context, appId);
                Log.i("GDTAdSdk.start---");
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

                    @Override
                    public void onStartSuccess() {
                        Log.i("GDTAdSdk.onStartSuccess---");
                    }

                    @Override
                    public void onStartFailed(Exception e) {
                        Log.i("GDTAdSdk.onStartFailed---e:" + e.toString());
                    }
                });
                setPrivacyConfig();
                success = true;
            }
        } catch (Throwable e) {
            success = false;
        }
        return success;
    }

    public void setPrivacyConfig(){
    }
}
