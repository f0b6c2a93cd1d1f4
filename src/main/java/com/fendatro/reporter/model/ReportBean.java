/*
 * Plain holder for one click report with typed fields: an int id, a long click time and a boolean
 * flag that starts out false.
 */
package com.fendatro.reporter.model;

public class ReportBean {
    private int id;
    private String userId;
    private String clickId;
    private long clickTime;
    private boolean isRightNow=false;
    private String additionalParameters;

    public ReportBean(){
    }
    /**
     * The argument order puts additionalParameters before isRightNow, unlike the field order, so
     * positional calls must follow this signature.
     */
    public ReportBean(int id, String userId, String clickId, long clickTime, String additionalParameters, boolean isRightNow){
        this.id = id;
        this.userId = userId;
        this.clickId = clickId;
        this.clickTime = clickTime;
        this.additionalParameters = additionalParameters;
        this.isRightNow = isRightNow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    /**
     * The setter is named setRightNow and the getter isRightNow, matching the JavaBean pattern for
     * a boolean property called rightNow.
     */
    public void setRightNow(boolean rightNow) {
        isRightNow = rightNow;
    }

    public void setAdditionalParameters(String additionalParameters) {
        this.additionalParameters = additionalParameters;
    }

    public String getAdditionalParameters() {
        return additionalParameters;
    }

    public String getClickId() {
        return clickId;
    }

    public long getClickTime() {
        return clickTime;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRightNow() {
        return isRightNow;
    }
}
