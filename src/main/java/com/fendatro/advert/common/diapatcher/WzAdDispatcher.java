/*
 * Contract for an ad source: callers register data, load and show listeners and request ads
 * through getAdData, with results presumably reported to those listeners.
 */
package com.fendatro.advert.common.diapatcher;

import com.fendatro.advert.common.callback.AdDataListener;
import com.fendatro.advert.common.callback.AdLoadListener;
import com.fendatro.advert.common.callback.AdShowListener;

public interface WzAdDispatcher {
    void setAdDataListener(AdDataListener adDataListener);
    void setAdLoadListener(AdLoadListener adLoadListener) ;
    void setAdShowListener(AdShowListener adShowListener) ;
    void getAdData();
}
