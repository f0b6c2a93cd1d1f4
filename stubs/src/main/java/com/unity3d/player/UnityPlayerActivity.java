package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Unity engine's player activity (not served): a plain Activity with no engine
 * and no game view. It only makes itself UnityPlayer.currentActivity, as the engine's activity
 * does, so Java code called from the game can find the running activity.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
