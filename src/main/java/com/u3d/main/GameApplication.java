/*
 * Hands the application to the SDK at both startup hooks, attachBaseContext first and onCreate
 * after, each only after the framework's own step has run.
 */
package com.u3d.main;

import android.app.Application;
import android.content.Context;

import com.fendatro.SDK;

/**
 * 游戏的 Application：进程启动时把 Application 交给 SDK（读取 meta-data，保存 Application）
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDK.getInstance().onAppCreate(this);
    }
}
