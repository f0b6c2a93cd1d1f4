package com.quicksdk.notifier;

/**
 * Stand-in for the QuickSDK channel library's payment result listener (not served).
 */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String trace);

    void onCancel(String cpOrderID);
}
