/*
 * Wraps an OAID library behind one shared instance. initOaid registers with the Application and
 * only logs the outcome. getOaid returns a cached non-empty value at once, otherwise asks the
 * library asynchronously, and reports "" on error.
 */
package com.fendatro.oaid;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.github.gzuliyujiang.oaid.IRegisterCallback;

public class OaidUtilsTest {
    private static final OaidUtilsTest instance = new OaidUtilsTest();

    public void initOaid(Application app) {
        DeviceIdentifier.register(app, new IRegisterCallback() {
            @Override
            public void onComplete(String id, Exception exception) {
                Log.i("fendatro", "init oaid: " + id);
                if (exception != null) {
                    Log.e("fendatro", "init oaid error: " + exception.toString());
                }
            }
        });
    }

    public void getOaid(Context context, OaidCallback callback) {
        String oaid = DeviceIdentifier.getOAID(context);
        // An empty or null cached value falls through to the asynchronous lookup.
        if (!TextUtils.isEmpty(oaid)) {
            Log.i("fendatro", "get oaid by synchronized: " + oaid);
            callback.onGetOaid(oaid);
            return;
        }
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                Log.i("fendatro", "get oaid by async: " + result);
                callback.onGetOaid(result);
            }

            @Override
            public void onOAIDGetError(Exception e) {
                Log.i("fendatro", "get oaid error: " + e.toString());
                // Errors map to "", so callers handle a single empty case instead of an exception.
                callback.onGetOaid("");
            }
        });
    }

    public interface OaidCallback {
        void onGetOaid(String oaid);
    }

    public static OaidUtilsTest getInstance() {
        return instance;
    }
}
