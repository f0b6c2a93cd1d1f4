/*
 * Data holder for a device's system version, brand and model, with a getter and setter for each.
 * The field names match the lowercase keys in the JSON example above systemversion.
 */
package com.fendatro.sdk.webview.model;

public class DeviceInfo {

    /**
     * {"systemversion":"1.0233","devicebrand":"aaaaa","model":"ccc"}
     */
    String systemversion;
    String devicebrand;
    String model;

    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }

    public void setDevicebrand(String devicebrand) {
        this.devicebrand = devicebrand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDevicebrand() {
        return devicebrand;
    }

    public String getModel() {
        return model;
    }

    public String getSystemversion() {
        return systemversion;
    }
}
