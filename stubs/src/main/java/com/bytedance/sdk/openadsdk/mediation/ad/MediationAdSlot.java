package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Stand-in for the ByteDance mediation SDK's ad request extras (not served): the values the
 * project sets, kept as given.
 */
public class MediationAdSlot {
    boolean muted;
    float volume;
    String rewardName;
    int rewardAmount;

    private MediationAdSlot() {
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            slot.volume = volume;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
