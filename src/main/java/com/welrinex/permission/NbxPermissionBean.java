/*
 * Serializable record for one entry of the permission config: the permission name, its title,
 * description and notice text, and a require flag. NbxPermissionUtils builds these from the
 * "permissions" array of an assets JSON file. It may rewrite the name and flag after loading. A
 * name starting with "nbx_" is treated there as a non-system entry rather than an Android
 * permission.
 */
package com.welrinex.permission;

import java.io.Serializable;

import org.json.JSONObject;

public class NbxPermissionBean implements Serializable {
    private String permission;
    private String title;
    private String desc;
    private String notice;
    private boolean require;

    public NbxPermissionBean() {

    }

    public NbxPermissionBean(String permission, String title, String desc, String notice, boolean require) {
        this.permission = permission;
        this.title = title;
        this.desc = desc;
        this.notice = notice;
        this.require = require;
    }

    private static final String KEY_PERMISSION = "permission";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESC = "desc";
    private static final String KEY_NOTICE = "notice";
    private static final String KEY_REQUIRE = "require";

    /**
     * Uses the opt getters, so a missing key yields an empty string, or false for require, instead
     * of throwing.
     */
    public NbxPermissionBean(JSONObject jsonObject) {
        this.permission = jsonObject.optString(KEY_PERMISSION);
        this.title = jsonObject.optString(KEY_TITLE);
        this.desc = jsonObject.optString(KEY_DESC);
        this.notice = jsonObject.optString(KEY_NOTICE);
        this.require = jsonObject.optBoolean(KEY_REQUIRE);
    }

    public String getDesc() {
        return desc;
    }

    public String getNotice() {
        return notice;
    }

    public String getPermission() {
        return permission;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRequire() {
        return require;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setRequire(boolean require) {
        this.require = require;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Used to log each pending entry in NbxPermissionUtils.requestPermission.
     */
    @Override
    public String toString() {
        return "NbxPermissionBean{" +
                "permission='" + permission + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", notice='" + notice + '\'' +
                ", require=" + require +
                '}';
    }
}
