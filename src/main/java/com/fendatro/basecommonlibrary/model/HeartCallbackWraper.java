/*
 * Carries one heartbeat callback as three optional strings (data, type and thread name) plus a
 * string map for extra key–value pairs. Every constructor creates the map, so put and get never
 * meet a null map, while the unset string fields stay null.
 */
package com.fendatro.basecommonlibrary.model;

import java.util.HashMap;
import java.util.Map;

public class HeartCallbackWraper {
    Map<String, String> maps;
    String data;
    String type;
    String threadName;

    public HeartCallbackWraper() {
        maps = new HashMap<>();
    }

    public HeartCallbackWraper(String data, String type) {
        maps = new HashMap<>();
        this.data = data;
        this.type = type;
    }

    public HeartCallbackWraper(String data, String type, String threadName) {
        maps = new HashMap<>();
        this.data = data;
        this.type = type;
        this.threadName = threadName;
    }

    /**
     * Copies the given entries into a new HashMap, so later changes to the caller's map do not
     * show up here.
     */
    public HeartCallbackWraper(Map<String, String> maps) {
        this.maps = new HashMap<>();
        this.maps.putAll(maps);
    }

    /**
     * A duplicate key replaces the earlier value; get returns null for a key never put.
     */
    public void put(String key, String value) {
        maps.put(key, value);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public String get(String key) {
        return maps.get(key);
    }

    public String getData() {
        return data;
    }

    public String getThreadName() {
        return threadName;
    }

    public String getType() {
        return type;
    }
}
