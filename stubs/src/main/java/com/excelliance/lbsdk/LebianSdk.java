package com.excelliance.lbsdk;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Lebian hot-update SDK (not served). There is no update service here; the
 * privacy consent is only logged.
 */
public class LebianSdk {

    private LebianSdk() {
    }

    public static void setPrivacyChecked(Application application) {
        Log.i("LebianSdk", "setPrivacyChecked");
    }
}
