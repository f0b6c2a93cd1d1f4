/*
 * Configures crash reporting once through init, which builds a CrashConfig and passes it to the
 * ZDCrash singleton. report and setOaid then forward straight to that same ZDCrash instance, so
 * init should run first.
 */
package com.fendatro.sdk.utils.crash;

import android.app.Application;

import com.renreria.crash.CrashConfig;
import com.renreria.crash.ZDCrash;

public class CrashUtil {

    private static CrashUtil mInstance;

    public static CrashUtil getInstance(){
        if(mInstance == null){
            mInstance = new CrashUtil();
        }
        return mInstance;
    }

    /**
     * Builds the config with logging on, platform code 3 and SDK version string "1.9.8", and hands
     * it to ZDCrash together with the application.
     */
    public void init(Application application){
            CrashConfig crashConfig = new CrashConfig.Builder()
                    .showLog(true)
                    .setPlatform(3)
                    .setSdkVersion("1.9.8")
                    .build();
            ZDCrash.getInstance().init(application, crashConfig);
    }
    public void report(){
            ZDCrash.getInstance().reportCrash();
    }
    public void setOaid(String oaid){
        ZDCrash.getInstance().setOaid(oaid);
    }
}
