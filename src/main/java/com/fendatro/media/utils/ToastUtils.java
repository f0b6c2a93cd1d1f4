/*
 * Shows short or long toasts, keeping the last one in a static field so a new message cancels the
 * previous toast instead of queuing behind it. The Activity overloads skip finishing activities
 * and post to the UI thread; the Context overload calls show on the current thread.
 */
package com.fendatro.media.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    private static void show(Context context, String message, int duration) {
        // On Android 7.x each toast comes from NougatCompat and is never stored, so later calls do
        // not cancel it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Android 7.x 使用兼容实现
            NougatCompat compat = new NougatCompat();
            Toast t = compat.makeText(context, message, duration);
            t.show();
        } else {
            // Cancelling first means rapid calls show only the latest text.
            if (toast != null) {
                toast.cancel();
                toast = null;
            }

            toast = Toast.makeText(context, message, duration);
            toast.show();
        }
    }

    public static void toastLongShow(final Activity context, final String message) {
        if (context == null || context.isFinishing()) {
            return;
        }

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(context, message, Toast.LENGTH_LONG);
            }
        });
    }

    public static void toastShow(final Activity context, final String message) {
        if (context == null || context.isFinishing()) {
            return;
        }

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                show(context, message, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void toastShow(Context context, String message) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        show(context, message, Toast.LENGTH_SHORT);
    }

}
