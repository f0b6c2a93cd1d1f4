/*
 * Reports either the fetched ad parameters or an error code for one ad request.
 */
package com.fendatro.advert.common.callback;

import com.fendatro.advert.common.data.AdParamsHolder;

public interface AdDataListener {
    public void onAdvertCallbback(AdParamsHolder adParamsHolder, String ad_life_id);
    public void  onDataNotAvailable(int errorCode, String msg, String ad_life_id, String ad_type);
}
