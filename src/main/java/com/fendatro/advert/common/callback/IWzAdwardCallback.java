package com.fendatro.advert.common.callback;

/**
 * Plain show and reward events, with no ad parameters attached.
 */
public interface IWzAdwardCallback {

    void onShowSuccess();

    void onShowError(int code, String message);

    void onRreward(boolean static_skip);

}
