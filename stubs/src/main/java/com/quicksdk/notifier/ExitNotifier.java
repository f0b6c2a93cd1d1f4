package com.quicksdk.notifier;

/**
 * Stand-in for the QuickSDK channel library's exit result listener (not served).
 */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
