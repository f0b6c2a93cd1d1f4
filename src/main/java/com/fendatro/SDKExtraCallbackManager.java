/*
 * Keeps one process-wide list of SDKExtraCallback listeners, created lazily by the holder class on
 * the first getInstance call. onBindPhone passes the event to every registered listener in the
 * order they were added.
 */
package com.fendatro;

import java.util.ArrayList;
import java.util.List;

public class SDKExtraCallbackManager {

    private final List<SDKExtraCallback> callbacks = new ArrayList<>();

    private static class SingletonHelper {
        private static final SDKExtraCallbackManager INSTANCE = new SDKExtraCallbackManager();
    }

    private SDKExtraCallbackManager() {
    }

    public static SDKExtraCallbackManager getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void addSDKExtraCallback(SDKExtraCallback callback) {
        // Skips null and any callback already in the list (contains uses equals), so each listener
        // is notified once per event.
        if (!callbacks.contains(callback) && callback != null) {
            callbacks.add(callback);
        }
    }

    public void clearCallbacks() {
        callbacks.clear();
    }

    public void onBindPhone() {
        for (SDKExtraCallback callback : callbacks) {
            callback.onBindPhone();
        }
    }

}
