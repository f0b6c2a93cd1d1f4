/*
 * Result passed to VerifyAPICallback, holding the backend's JSON payload, a token and an optional
 * error category. VerifyModel.verify reads the JSON fields and the token to build its login
 * request.
 */
package com.fendatro.sdk.utils.phoneverify;

import org.json.JSONObject;

public class PhoneVerifyResp {
    JSONObject jsonObject;
    private ErrorType errorType;
    String token;
    /**
     * Defaults to true until setShowToast changes it.
     */
    boolean isShowToast = true;
    public enum ErrorType {
        VPN,
        NO_NETWORK,
        UNKNOWN_ERROR
    }

    /**
     * errorType stays null with this constructor, so a null getErrorType means no category was
     * given.
     */
    public PhoneVerifyResp(JSONObject jsonObject, String token) {
        this.jsonObject = jsonObject;
        this.token = token;
    }

    public PhoneVerifyResp(JSONObject jsonObject, String token, ErrorType errorType) {
        this.jsonObject = jsonObject;
        this.token = token;
        this.errorType = errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setShowToast(boolean showToast) {
        isShowToast = showToast;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getToken() {
        return token;
    }

    public boolean isShowToast() {
        return isShowToast;
    }
}
