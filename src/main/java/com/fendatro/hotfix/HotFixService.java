/*
 * Lazily created single instance implementing IHotFixService in which only setPrivacyChecked does
 * work: it checks a metadata flag, then forwards the SDK's Application to HotFixImpl; init and
 * destroy have empty bodies.
 */
package com.fendatro.hotfix;

import android.app.Application;
import android.content.Context;

import com.fendatro.SDK;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.services.IHotFixService;

public class HotFixService implements IHotFixService {

    private static HotFixService instance;
    public static HotFixService getInstance() {
        if(instance == null) instance = new HotFixService();
        return instance;
    }


    @Override
    public void init(Context context) {

    }


    @Override
    public void setPrivacyChecked(Context context) {
        // Does nothing unless the FENDATRO_HOT_FIX metadata flag reads true.
        if(!CommonUtils.getBooleanFromMateData(context, "FENDATRO_HOT_FIX")) return;
        Log.i("invoke LebianSdk.setPrivacyChecked(application)");
        // The context argument is used only for the flag lookup; the Application passed on comes
        // from the SDK singleton.
        Application application = SDK.getInstance().getApplication();
        new HotFixImpl().setPrivacyChecked(application);
    }

    @Override
    public void destroy(Context context) {

    }
}
