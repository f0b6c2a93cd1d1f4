package com.u2020.sdk.env;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the u2020 device environment library's OAID reader (not served). No OAID service is
 * here: o answers an empty id on the main thread, so the caller falls back to the MSA SDK.
 */
public class Tattoo {

    private Tattoo() {
    }

    public static void o(Activity activity, final O o) {
        Log.i("Tattoo", "oaid: none");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                o.valid("");
            }
        });
    }

    public interface O {
        void valid(String oaid);
    }
}
