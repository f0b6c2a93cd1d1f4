/*
 * Plugs KsAdSDK into the mediation layer's custom network initialisation. When the base class
 * reports the network as not yet initialised, a background thread configures the SDK with the
 * config's app id, starts it and then calls callInitSuccess. The reported network version comes
 * straight from the SDK.
 */
package com.fendatro.media.csj.adn;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.fendatro.media.utils.Log;

import java.util.Map;

public class KsCustomInit extends MediationCustomInitLoader {
    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    @Override
    public void initializeADN(final Context context, final MediationCustomInitConfig customInitConfig, Map<String, Object> map) {
        if (!isInit()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KsAdSDK.init(context, new SdkConfig.Builder()
                            .appId(customInitConfig.getAppId())
                            .build());

                    // start runs after init, and success is reported only once both calls have
                    // returned.
                    KsAdSDK.start();
                    callInitSuccess();
                    Log.i(" init success");
                }
            }).start();
        }
    }
}
