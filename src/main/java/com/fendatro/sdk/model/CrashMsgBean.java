/*
 * Plain holder for one crash report: nineteen string fields, each with a setter and a getter. They
 * cover the stack traces, the time of the crash, device and system details, memory and storage
 * figures, network and root state, and the exception's name, type and thread. Every value is a
 * string, so a figure such as available memory must be turned into text before it is stored, and
 * nothing is checked or defaulted. The fields have package access, so code in the same package can
 * also read or write them directly.
 */
package com.fendatro.sdk.model;

public class CrashMsgBean {


    /**
     * systemVirson : 操作系统版本
     * api : api
     * device : 设备
     * exceptioNname : 异常名称
     * explain : 异常说明
     * threadName : 线程名称
     */
    String backStack;
    String explain;    //若是有弹窗，闪崩当时是什么弹窗
    String occurTime;
    String stack;
    String onlineTime;   //闪崩时在线时长
    String frontback;   //前后台
    String rom;   //剩余内存
    String cpu;   //CPU信息
    String netWorkState;   //网络信息
    String isRoot;   //是否ROOT
    String memoryAvailable;   //可用内存
    String storageAvailable;   //可用内置存储空间
    String sdAvailable;   //可用SD空间
    String exceptionType;   //异常类型
    /**
     * systemVirson and exceptioNname keep these spellings in both the fields and the accessor
     * names, so callers must match them exactly.
     */
    String systemVirson;
    String api;
    String device;
    String exceptioNname;
    String threadName;
    /**
     * Setters store the given value without checks, and passing null clears the field.
     */
    public void setBackStack(String backStack) {
        this.backStack = backStack;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * occurTime is a string, so its format is whatever the caller writes.
     */
    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * frontback is free text; no constant or check limits what goes in.
     */
    public void setFrontback(String frontback) {
        this.frontback = frontback;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setNetWorkState(String netWorkState) {
        this.netWorkState = netWorkState;
    }

    /**
     * isRoot is a string, not a boolean, so its getter is getIsRoot rather than an is-style
     * accessor.
     */
    public void setIsRoot(String isRoot) {
        this.isRoot = isRoot;
    }

    public void setMemoryAvailable(String memoryAvailable) {
        this.memoryAvailable = memoryAvailable;
    }

    public void setStorageAvailable(String storageAvailable) {
        this.storageAvailable = storageAvailable;
    }

    public void setSdAvailable(String sdAvailable) {
        this.sdAvailable = sdAvailable;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setSystemVirson(String systemVirson) {
        this.systemVirson = systemVirson;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setExceptioNname(String exceptioNname) {
        this.exceptioNname = exceptioNname;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    /**
     * Getters return the stored reference, or null for any field that was never set.
     */
    public String getApi() {
        return api;
    }

    public String getBackStack() {
        return backStack;
    }

    public String getCpu() {
        return cpu;
    }

    public String getDevice() {
        return device;
    }

    public String getExceptioNname() {
        return exceptioNname;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public String getExplain() {
        return explain;
    }

    public String getFrontback() {
        return frontback;
    }

    public String getIsRoot() {
        return isRoot;
    }

    public String getMemoryAvailable() {
        return memoryAvailable;
    }

    public String getNetWorkState() {
        return netWorkState;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getRom() {
        return rom;
    }

    public String getSdAvailable() {
        return sdAvailable;
    }

    public String getStack() {
        return stack;
    }

    public String getStorageAvailable() {
        return storageAvailable;
    }

    public String getSystemVirson() {
        return systemVirson;
    }

    public String getThreadName() {
        return threadName;
    }
}
