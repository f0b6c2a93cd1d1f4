/*
 * Fetches an OAID string asynchronously and hands it to an OaidUtilListneer on the handler's
 * thread. Both lookups, Tattoo and MDIDHelper, post their result as a Message to the handler, and
 * handleMessage forwards it to the listener's done method. When getOaid starts the request and
 * Tattoo returns an empty value, handleMessage starts the MDIDHelper lookup instead, using the
 * Activity held weakly in reference. After clear(), pending messages are dropped and late
 * callbacks return early, so the listener hears nothing more.
 */
package com.fendatro.oaid;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.u2020.sdk.env.Tattoo;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.MDIDHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class OaidUtil implements Handler.Callback {
    @Retention(RetentionPolicy.CLASS)
    public @interface MsgType {
        int OAID_FROM_TATOO = 100;
        int OAID_FROM_MDID = 101;
    }

    private WeakReference<Activity> reference;
    Handler handler;
    OaidUtilListneer listneer;

    /**
     * Flag stored in arg1 to ask for the MDID fallback; Message.obtain leaves arg1 at 0, so an
     * unflagged message means no fallback.
     */
    private final int GET_OAID_FROM_TATTOO_FAIL_USE_BACKUP = 1;

    public OaidUtil(OaidUtilListneer listneer) {
        // Handler(Callback) binds to the current thread's Looper, so the object must be built on a
        // thread that has one.
        this.handler = new Handler(this);
        this.listneer = listneer;
    }

    public void getOaidFromTatoo(Activity activity) {
        getOaidFromTatoo(activity, false);
    }

    public void getOaidFromTatoo(Activity activity, boolean usebackup) {

        long begintime = System.currentTimeMillis();
        Log.i("begintime1 = " + begintime);

        Tattoo.o(activity, new Tattoo.O() {
            @Override
            public void valid(String oaid) {
                long endtime = System.currentTimeMillis();
                Log.i("endtime1 = " + endtime);
                Log.i("usetime1 = " + (endtime - begintime));

                Log.i("oaid1 = " + oaid);

                // The field is read once into a local, so a clear() that nulls it between the
                // check and obtain cannot cause a null dereference; after clear() the result is
                // dropped.
                Handler target = handler;
                if (target == null) {
                    return;
                }
                Message message = Message.obtain(target);
                message.what = MsgType.OAID_FROM_TATOO;


                message.obj = oaid;
                // Only an empty result with usebackup set is flagged; getOaidFromTatoo(activity)
                // with an empty oaid delivers "" directly.
                if (usebackup && TextUtils.isEmpty(oaid)) {
                    message.arg1 = GET_OAID_FROM_TATTOO_FAIL_USE_BACKUP;
                }
                message.sendToTarget();
            }
        });

    }

    public void getOaid(Activity activity) {

        // Only this method sets reference; a direct getOaidFromTatoo(activity, true) uses whatever
        // reference holds, possibly null.
        reference = new WeakReference<>(activity);

        getOaidFromTatoo(activity, true);
    }

    public void getOaidFromMdid(Activity activity) {
        MDIDHelper mdidHelper = new MDIDHelper(activity, new MDIDHelper.MDIDCallBack() {
            @Override
            public void MDIDValid(String oaid, String vaid, String aaid) {
                Handler target = handler;
                if (target == null) {
                    return;
                }
                Message message = Message.obtain(target);
                message.what = MsgType.OAID_FROM_MDID;
                message.obj = oaid;
                message.sendToTarget();

            }
        });
        mdidHelper.start();
    }

    @Override
    public boolean handleMessage(Message msg) {

        // A null obj becomes "", so done never receives null.
        String oaid = "";

        int useBackup = msg.arg1;

        if (msg.obj != null) {
            oaid = (String) msg.obj;
        }

        switch (msg.what) {
            case MsgType.OAID_FROM_TATOO:

                Log.i("handleMessage1 OAID_FROM_TATOO");

                if (useBackup == GET_OAID_FROM_TATTOO_FAIL_USE_BACKUP) {
                    Log.i("handleMessage1 GET_OAID_FROM_TATTOO_FAIL_USE_BACKUP");
                    // If the Activity has been collected, no fallback runs and the empty Tattoo
                    // value is delivered.
                    if (reference != null && reference.get() != null) {
                        Activity activity = reference.get();
                        getOaidFromMdid(activity);
                    } else {
                        listneer.done(oaid);
                    }
                } else {
                    Log.i("handleMessage1 !GET_OAID_FROM_TATTOO_FAIL_USE_BACKUP");
                    listneer.done(oaid);
                }
                break;
            case MsgType.OAID_FROM_MDID:
                Log.i("handleMessage1 OAID_FROM_MDID");
                listneer.done(oaid);
                break;
        }

        return true;
    }

    public void clear() {
        if (null != handler) {
            // Removing queued messages stops pending results; nulling handler makes later
            // callbacks return early.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public interface OaidUtilListneer {
        void done(String oaid);
    }

}
