package com.excelliance.lbsdk;

import android.app.Application;

/**
 * Stand-in for the Lebian hot-update SDK (not served). There is no update service here; the
 * privacy consent is printed and kept (the application it was given for).
 */
public class LebianSdk {

    private LebianSdk() {
    }

    /** The application whose privacy consent was given, or null. */
    public static Application privacyChecked;

    public static void setPrivacyChecked(Application application) {
        privacyChecked = application;
        System.out.println("[Lebian stand-in] setPrivacyChecked " + application.getPackageName());
    }
}
