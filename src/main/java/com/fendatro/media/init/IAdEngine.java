/*
 * Contract each ad partner engine implements; WzAdInitHelper calls the list-based initialize with
 * the partner's app parameters and the full ad list.
 */
package com.fendatro.media.init;

import android.app.Application;

import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.data.WzAppParams;

import java.util.List;

public interface IAdEngine {

    public void initialize(Application application, WzAppParams appParams, List<WzAdParams> adParams);

    /**
     * This variant takes an InitEngainListener in place of the ad parameter list.
     */
    public void initialize(Application application, WzAppParams appParams, InitEngainListener initEngainListener);

    public boolean isInitSuccess();

}
