/*
 * One static field with no locking: the last init call wins, and readers see whichever Application
 * was stored most recently.
 */
package com.fendatro.advert.common;

import android.app.Application;
import android.content.Context;

/**
 * 保存应用的 Application，广告模块里要用 context 的类都从这里取。
 * init 要在第一次 getContext 之前调用，之前取到的是 null。
 */
public class ContextHolder {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * 返回 init 时存下的 Application，可以直接强转成 Application 使用。
     */
    public static Context getContext() {
        // Typed as Context, so ordinary use needs no cast.
        return application;
    }
}
