/*
 * Holder for device details: a cpu string, an imei string, an int virtual value and a boolean root
 * flag. Each is set and read independently, starting as null, 0 or false.
 */
package com.fendatro.sdk.model;

public class Emulator {

    private String cpu;
    private String imei;
    private int virtual;
    private boolean root;

    public void setVirtual(int virtual) {
        this.virtual = virtual;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getCpu() {
        return cpu;
    }

    public String getImei() {
        return imei;
    }

    public int getVirtual() {
        return virtual;
    }

    public boolean isRoot() {
        return root;
    }
}
