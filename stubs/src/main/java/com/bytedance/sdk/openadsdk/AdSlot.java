package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Stand-in for the ByteDance ad SDK's ad request (not served): the values the project sets, kept
 * as given.
 */
public class AdSlot {
    /**
     * Readable only in this package; the real AdSlot also has getters such as getCodeId.
     */
    String codeId;
    int orientation;
    String userId;
    MediationAdSlot mediationAdSlot;

    private AdSlot() {
    }

    public MediationAdSlot getMediationAdSlot() {
        return mediationAdSlot;
    }

    public static class Builder {
        private final AdSlot adSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            adSlot.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            adSlot.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userId) {
            adSlot.userId = userId;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            adSlot.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
