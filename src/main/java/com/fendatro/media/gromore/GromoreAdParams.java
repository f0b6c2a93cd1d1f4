/*
 * Holds the app id, name and per-slot ids in one static instance that Builder.build creates. The
 * instance getters read that static object rather than the receiver, so build must run first. The
 * preset methods getSample, getTest and getTest4 overwrite the receiver's fields with constants
 * from the nested classes and return the static instance. hasReward and the current or splash ids
 * can be changed afterwards through chaining setters.
 */
package com.fendatro.media.gromore;

public class GromoreAdParams {

    /**
     * Set by Builder.build, and each build replaces it.
     */
    public static GromoreAdParams instance;

    public String appId;

    public String appName;

    public String bannerAgentId;

    public String splashAgentId;

    public String rewardAgentId;

    public String interstitialId;

    public String splashCodeId;

    public String currentId;

    public boolean isInited;

    /**
     * Not copied from the builder, which has no such field; it is set only through setHasReward.
     */
    public String hasReward;//全局唯一

    /**
     * Copies every builder field, including isInited.
     */
    public GromoreAdParams(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.bannerAgentId = builder.bannerAgentId;
        this.splashAgentId = builder.splashAgentId;
        this.rewardAgentId = builder.rewardAgentId;
        this.interstitialId = builder.interstitialId;
        this.splashCodeId = builder.splashCodeId;
        this.currentId = builder.currentId;
        isInited = builder.isInited;
    }

    public static GromoreAdParams getInstance() {
        return instance;
    }

    public static Builder madkeBuilder() {
        return new Builder();
    }

    /**
     * Applies the TestApp4 preset through getTest4.
     */
    public GromoreAdParams getAdParams() {
        return getTest4();
    }

    /**
     * Reads from the static instance, so it only works after Builder.build has run.
     */
    public String getAppId() {
        return instance.appId;
    }

    public String getAppName() {
        return instance.appName;
    }

    public String getCurrentId() {
        return instance.currentId;
    }

    /**
     * Sets six fields and leaves splashCodeId and currentId as they were.
     */
    public GromoreAdParams getSample() {
        appId =  SampleApp.APP_ID;
        appName = SampleApp.APP_NAME;
        bannerAgentId = SampleApp.BANNER_AGENT_ID;
        splashAgentId = SampleApp.SPLASH_AGENT_ID;
        rewardAgentId = SampleApp.REWARD_AGENT_ID;
        interstitialId = SampleApp.INTERSTITIAL_AGENT_ID;
        return instance;
    }

    public String getSplashCodeId() {
        return instance.splashCodeId;
    }

    /**
     * Sets five fields, leaving interstitialId, splashCodeId and currentId unchanged.
     */
    public GromoreAdParams getTest() {
        appId =  TestApp.APP_ID;
        appName = TestApp.APP_NAME;
        bannerAgentId = TestApp.BANNER_ID;
        splashAgentId = TestApp.SPLASH_ID;
        rewardAgentId = TestApp.REWARD_ID;
        return instance;
    }

    /**
     * Sets every id field except currentId.
     */
    public GromoreAdParams getTest4() {
        appId =  TestApp4.APP_ID;
        appName = TestApp4.APP_NAME;
        bannerAgentId = TestApp4.BANNER_AGENT_ID;
        splashAgentId = TestApp4.SPLASH_AGENT_ID;
        rewardAgentId = TestApp4.REWARD_AGENT_ID;
        splashCodeId = TestApp4.SPLASH_CODE_ID;
        interstitialId = TestApp4.INTERSTITIAL_AGENT_ID;
        return instance;
    }

    /**
     * Returns the receiver so setters can be chained.
     */
    public GromoreAdParams setCurrentId(String currentId) {
        this.currentId = currentId;
        return this;
    }

    public GromoreAdParams setHasReward(String hasReward) {
        this.hasReward = hasReward;
        return this;
    }

    public GromoreAdParams setSplashCodeId(String splashCodeId) {
        this.splashCodeId = splashCodeId;
        return this;
    }

    /**
     * 建造者模式
     */
    public static class Builder {
        public String appId;
        public String appName;
        public String bannerAgentId;
        public String splashAgentId;
        public String rewardAgentId;
        public String interstitialId;
        public String splashCodeId;
        public String currentId;//具体指哪一个id,bannerId 或者 splashId
        public boolean isInited;

        /**
         * Returns nothing: the built object is stored into the static instance, which getInstance
         * then returns.
         */
        public void build() {
            instance = new GromoreAdParams(this);
        }

        public boolean isInited() {
            return isInited;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setBannerAgentId(String bannerAgentId) {
            this.bannerAgentId = bannerAgentId;
            return this;
        }

        public Builder setCurrentId(String currentId) {
            this.currentId = currentId;
            return this;
        }

        public Builder setInited(boolean inited) {
            isInited = inited;
            return this;
        }

        public Builder setInterstitialId(String interstitialId) {
            this.interstitialId = interstitialId;
            return this;
        }

        public Builder setRewardAgentId(String rewardAgentId) {
            this.rewardAgentId = rewardAgentId;
            return this;
        }

        public Builder setSplashAgentId(String splashAgentId) {
            this.splashAgentId = splashAgentId;
            return this;
        }

        public Builder setSplashCodeId(String splashCodeId) {
            this.splashCodeId = splashCodeId;
            return this;
        }
    }


    /**
     * Public static, non-final string ids read by the preset methods; TestApp, SampleApp and
     * TestApp4 each supply one set.
     */
    public static class TestApp {
        public static String APP_ID = "YOUR_APP_ID";

        public static String APP_NAME = "测试应用3";

        public static String BANNER_ID = "950000130";

        public static String REWARD_ID = "950003964";

        public static String SPLASH_ID = "887961168";
    }

    public static class SampleApp {
        public static String APP_ID = "YOUR_APP_ID";

        public static String APP_NAME = "APP测试媒体";

        public static String BANNER_AGENT_ID = "945493677";

        public static String INTERSTITIAL_AGENT_ID = "945493679";

        public static String REWARD_AGENT_ID = "945493668";

        public static String SPLASH_AGENT_ID = "887382967";
    }

    public static class TestApp4 {
        public static String APP_ID = "YOUR_APP_ID";

        public static String APP_NAME = "应用测试4";

        public static String BANNER_AGENT_ID = "102159002";

        public static String INTERSTITIAL_AGENT_ID = "102163825";

        public static String REWARD_AGENT_ID = "102158086";

        public static String SPLASH_AGENT_ID = "102157899";

        //开屏广告
        public static String SPLASH_CODE_ID = "887961236";
    }

}
