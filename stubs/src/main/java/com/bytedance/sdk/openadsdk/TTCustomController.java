package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance ad SDK's privacy switches (not served). An app overrides the
 * switches it wants to close; the others stay open.
 */
public class TTCustomController {

    public boolean alist() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }
}
