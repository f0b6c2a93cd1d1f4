/*
 * Lifecycle hooks a launcher-screen activity forwards: resume, with the activity, and new intents.
 */
package com.fendatro;

import android.app.Activity;
import android.content.Intent;

/**
 * 闪屏（Launcher）Activity 的生命周期回调
 */
public interface LauncherActivityCallback {

    void onResume(Activity activity);

    void onNewIntent(Intent intent);
}
