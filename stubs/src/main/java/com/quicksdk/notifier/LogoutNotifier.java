package com.quicksdk.notifier;

/**
 * Stand-in for the QuickSDK channel library's logout result listener (not served).
 */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
