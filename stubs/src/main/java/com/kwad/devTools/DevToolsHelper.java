package com.kwad.devTools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Stand-in for the Kuaishou ad SDK devtools' helper (not served). It reports what the KsAdSDK
 * stand-in was given. It reads no device ids (getDeviceInfo is empty), and it holds no key for
 * the devtools server: encrypt and decrypt pass the text unchanged, and the request signature is
 * a plain SHA-256 of url and body.
 */
public class DevToolsHelper {

    private DevToolsHelper() {
    }

    public static String getVersion() {
        return KsAdSDK.getSDKVersion();
    }

    public static String getSdkInfo() {
        return "init: " + (KsAdSDK.getConfig() != null) + ", start: " + KsAdSDK.isStarted();
    }

    public static String getAppId() {
        SdkConfig config = KsAdSDK.getConfig();
        return config == null || config.appId == null ? "" : config.appId;
    }

    public static String getAppInfo() {
        Context context = KsAdSDK.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.packageName + " " + info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }

    public static JSONObject getDeviceInfo() {
        return new JSONObject();
    }

    public static boolean checkSdkStatus() {
        return KsAdSDK.getConfig() != null && KsAdSDK.isStarted();
    }

    public static SdkConfig getSdkConfig() {
        return KsAdSDK.getConfig();
    }

    public static void addHeaders(Map<String, String> headers) {
        headers.put("Content-Type", "application/json; charset=UTF-8");
    }

    public static String encrypt(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }

    public static void signRequest(String url, Map<String, String> headers, String body) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((url + (body == null ? "" : body)).getBytes(StandardCharsets.UTF_8));
            StringBuilder sign = new StringBuilder();
            for (byte b : hash) {
                sign.append(String.format("%02x", b & 0xff));
            }
            headers.put("sign", sign.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
