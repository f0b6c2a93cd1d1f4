/*
 * Reports show success or error for an ad, plus whether showing it is forbidden.
 */
package com.fendatro.advert.common.callback;

import com.fendatro.advert.common.data.WzAdParams;

public interface AdShowListener {

     public void onShowSuccess(WzAdParams wzAdParams, boolean isFloor, String ad_life_id);

     public void onShowError(WzAdParams wzAdParams, int errorCode, String msg, String ad_life_id, boolean isFloor);

     public void onShowFobid(WzAdParams wzAdParams, boolean forbid);//强制插屏广告展示

}
