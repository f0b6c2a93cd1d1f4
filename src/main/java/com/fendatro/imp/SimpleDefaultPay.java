/*
 * Placeholder pay implementation that only logs each pay call.
 */
package com.fendatro.imp;

import com.fendatro.PayInterface;
import com.fendatro.PayParams;
import com.fendatro.sdk.log.Log;

/**
 * No-op pay: used when no pay plugin is created, so nothing is charged and no result is sent.
 */
public class SimpleDefaultPay implements PayInterface {

    @Override
    public void pay(PayParams params) {
        Log.i("no pay plugin, pay ignored");
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Answers true for every method name, so callers go on to pay(), which then does nothing.
        return true;
    }
}
