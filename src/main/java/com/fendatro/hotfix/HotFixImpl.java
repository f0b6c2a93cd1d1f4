/*
 * Passes the application to LebianSdk.setPrivacyChecked, keeping the direct library call in one
 * class.
 */
package com.fendatro.hotfix;

import android.app.Application;

import com.excelliance.lbsdk.LebianSdk;

public class HotFixImpl {
    public void setPrivacyChecked(Application application) {
        LebianSdk.setPrivacyChecked(application);
    }
}
