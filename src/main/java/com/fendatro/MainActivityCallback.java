/*
 * Mirrors the main Activity's lifecycle and result callbacks one to one, so each method must be
 * called from the matching Activity method. Only the create and start-to-destroy hooks receive the
 * Activity itself; the others receive just the event's data.
 */
package com.fendatro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏主 Activity 的生命周期回调，由 SDK 分发给各渠道
 */
public interface MainActivityCallback {

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Bundle outState);

    void onNewIntent(Intent newIntent);

    void onBackPressed();

    void onWindowFocusChanged(boolean hasFocus);

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
