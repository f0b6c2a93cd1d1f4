/*
 * Contract for an interstitial ad source: load a slot and report through a load callback, show
 * that slot with a reward-style callback, and release resources in onDestroy.
 */
package com.fendatro.media.contact.Interstitial;

import android.app.Activity;

import com.fendatro.advert.common.callback.ICommonLoadCallback;
import com.fendatro.advert.common.callback.IWzAdwardCallbackWrapper;

public interface IInterstitial
{
    void loadInterstitial(Activity activity, String slotId, ICommonLoadCallback iWzLoadListener);

    void showInterstitial(Activity activity, String slotId,IWzAdwardCallbackWrapper iWzAdwordListener);

    void onDestroy();
}
