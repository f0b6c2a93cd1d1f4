package com.fendatro.cloudgame;

/**
 * Stand-in for the cloud-game plug-in's device info of the cloud device (not served). The
 * stand-in runs on no cloud device, so nothing creates one.
 */
public class CloudGameDeviceInfo {
    private String did;
    private String ip;
    private String ua;
    private String res;
    private String oaid;
    private String android_id;
    private String click_id;
    private String ad_channel;
    private String idfa;
    private String cloud_data;

    public String getDid() {
        return did;
    }

    public String getIp() {
        return ip;
    }

    public String getUa() {
        return ua;
    }

    public String getRes() {
        return res;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public String getClick_id() {
        return click_id;
    }

    public String getAd_channel() {
        return ad_channel;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getCloud_data() {
        return cloud_data;
    }
}
