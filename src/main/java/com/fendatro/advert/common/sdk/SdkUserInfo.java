/*
 * Mutable bag of user, channel, network and SDK version values, filled through setters by other
 * code and read mainly by MacroGolbalParameters. It is reached through provide, backed by a static
 * Singleton holder. Every field except mWzAdwardVersion starts as null and stays null until its
 * setter runs. Readers take values at the moment they call, so a value set after
 * MacroGolbalParameters is built does not show up in that instance's map.
 */
package com.fendatro.advert.common.sdk;

public class SdkUserInfo {
    /**
     * Exposed as the __TRANCE_ID__ macro.
     */
    private String traceId;
    /**
     * Read through getmOaid into the __OAID__ macro; the m prefix is part of the accessor names.
     */
    private String mOaid;
    private String s_info;
    private String userName;
    private String userId;
    private String pack_agent_id;
    private String pack_site_id;
    private String transfer_type;
    /**
     * Feeds the __MEDIA_SITE_BRAND__ macro, despite the different name.
     */
    private String media_site_id ;
    private String agentId;
    private String siteId;
    private String ipv4 ;
    private String ipv6 ;
    /**
     * The only field with a preset value, and it has no setter, so it can only be read.
     */
    private String mWzAdwardVersion = "2.2.4";
    private String phpsessid ;
    private String sdk_version ;
    private String sdk_version_code ;

    /**
     * The holder's of() builds a fresh, empty instance; provide goes through this holder.
     */
    private static Singleton<SdkUserInfo> instance = new Singleton<SdkUserInfo>() {
        @Override
        public SdkUserInfo of() {
            return new SdkUserInfo() ;
        }
    };

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setmOaid(String mOaid) {
        this.mOaid = mOaid;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setS_info(String s_info) {
        this.s_info = s_info;
    }

    public void setMedia_site_id(String media_site_id) {
        this.media_site_id = media_site_id;
    }

    public void setPack_agent_id(String pack_agent_id) {
        this.pack_agent_id = pack_agent_id;
    }

    public void setPack_site_id(String pack_site_id) {
        this.pack_site_id = pack_site_id;
    }

    public void setTransfer_type(String transfer_type) {
        this.transfer_type = transfer_type;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setPhpsessid(String phpsessid) {
        this.phpsessid = phpsessid;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSdk_version_code(String sdk_version_code) {
        this.sdk_version_code = sdk_version_code;
    }

    /**
     * Returns what the Singleton holder gives, so callers should set values on the object returned
     * here before any reader takes a snapshot.
     */
    public static SdkUserInfo provide(){
       return instance.create();
    }

    public String getAgentId() {
        return agentId;
    }

    public String getIpv4() {
        return ipv4;
    }

    public String getIpv6() {
        return ipv6;
    }

    public String getMedia_site_id() {
        return media_site_id;
    }

    public String getPack_agent_id() {
        return pack_agent_id;
    }

    public String getPack_site_id() {
        return pack_site_id;
    }

    public String getPhpsessid() {
        return phpsessid;
    }

    public String getS_info() {
        return s_info;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getSdk_version_code() {
        return sdk_version_code;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTransfer_type() {
        return transfer_type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getmOaid() {
        return mOaid;
    }

    public String getmWzAdwardVersion() {
        return mWzAdwardVersion;
    }
}
