package com.quicksdk.notifier;

/**
 * Stand-in for the QuickSDK channel library's init result listener (not served).
 */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
