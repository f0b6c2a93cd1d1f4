/*
 * Base for callbacks that receive a code and a typed value, holding a settable string result and a
 * one-way destroyed flag.
 */
package com.fendatro.sdk.widget;

public abstract class CallbackListener<T> {
    private String mResult;

    public void setResult(String result) {
        mResult = result;
    }

    private boolean destroy = false;

    public void destroy() {
        destroy = true;
    }

    public abstract void callback(int code, T t);

    public String getResult() {
        return mResult;
    }

    public boolean isDestroy(){
        return destroy;
    }
}
