/*
 * Supplies the ad SDK's custom privacy controller from an Android Context. Phone-state use is
 * allowed only when READ_PHONE_STATE is granted to the running process, and the Android ID is read
 * from the settings provider.
 */
package com.fendatro.media.gromore.features;

import android.content.Context;
import android.provider.Settings;

import com.bytedance.sdk.openadsdk.TTCustomController;

public class AdvGMPrivacyConfig extends TTCustomController {
    private final Context context;

    public AdvGMPrivacyConfig(Context context) {

        this.context = context;
    }

    @Override
    public boolean alist() {
        return false;
    }

    @Override
    public boolean isCanUsePhoneState() {
        // checkPermission returns 0, PackageManager.PERMISSION_GRANTED, when granted; a denial
        // (-1) gives false.
        return context.checkPermission("android.permission.READ_PHONE_STATE", android.os.Process.myPid(),
                android.os.Process.myUid()) == 0;
    }

    public String getAndroidId() {
        String mAndroidId = Settings.System.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return mAndroidId;
    }
}
