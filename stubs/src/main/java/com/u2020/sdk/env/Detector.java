package com.u2020.sdk.env;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the u2020 device environment library's detector (not served), which the SDK reaches by
 * reflection (ClassInvokeUtils.env). check reports what the device's own Build fields and files say:
 * virtual (1 when they name an emulator), root (an su binary on the usual paths), imei (when the phone
 * permission is granted) and cpu (the hardware and first ABI), as JSON to the listener's onComplete.
 */
public class Detector {

    private static final String[] EMULATOR_MARKS = {"generic", "goldfish", "ranchu", "vbox", "sdk_gphone", "emulator", "nox", "ttvm"};
    private static final String[] EMULATOR_FILES = {"/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so",
            "/system/bin/nox-prop", "/system/bin/microvirtd"};
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/data/local/xbin/su"};

    private Detector() {
    }

    public static void check(Context context, Listener listener) {
        JSONObject json = new JSONObject();
        try {
            json.put("virtual", isEmulator() ? 1 : 0);
            json.put("root", anyFile(SU_PATHS));
            json.put("imei", imei(context));
            json.put("cpu", Build.HARDWARE + " " + (Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : ""));
        } catch (JSONException e) {
            Log.e("Detector", "env: " + e);
        }
        Log.i("Detector", "env: " + json);
        listener.onComplete(json.toString());
    }

    private static boolean isEmulator() {
        String fields = (Build.FINGERPRINT + " " + Build.MODEL + " " + Build.PRODUCT + " " + Build.HARDWARE + " "
                + Build.MANUFACTURER + " " + Build.DEVICE).toLowerCase();
        for (String mark : EMULATOR_MARKS) {
            if (fields.contains(mark)) {
                return true;
            }
        }
        return anyFile(EMULATOR_FILES);
    }

    private static boolean anyFile(String[] paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    private static String imei(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public interface Listener {
        void onComplete(String json);
    }
}
