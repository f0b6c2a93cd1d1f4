package com.fendatro.phoneverify;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fendatro.sdk.utils.phoneverify.PhoneCheckUtil;
import com.fendatro.sdk.utils.phoneverify.PhoneVerifyResp;
import com.fendatro.standin.server.SignIns;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the carrier one-click login plug-in (not served), which PhoneCheckImp loads by this
 * name. The device's SIM number (the TelephonyManager's line 1, else 13700000000) signs in at once:
 * onSuccess on the main thread with a one-time token the platform server exchanges for that number
 * ({@link SignIns}).
 */
public class PhoneApiImpl {

    private PhoneCheckUtil.VerifyAPICallback callback;
    private Context context;

    public void initialize(Activity activity, PhoneCheckUtil.VerifyAPICallback verifyAPICallback) {
        context = activity.getApplicationContext();
        callback = verifyAPICallback;
    }

    public boolean checkInit() {
        return callback != null;
    }

    public void login(Activity activity) {
        String phone = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        if (TextUtils.isEmpty(phone)) {
            phone = "13700000000";
        }
        final String token = SignIns.issue("onekey", phone);
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject json = new JSONObject();
            try {
                json.put("one_click_login_type", "1");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onSuccess(new PhoneVerifyResp(json, token));
        });
    }

    public void clear() {
    }
}
