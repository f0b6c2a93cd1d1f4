/*
 * Downloads an advert's video file as a background job. run() passes the video URL from the ad
 * parameters to the shared repository and relays the outcome to the listener given at
 * construction.
 */
package com.fendatro.advert.core.task;

import com.fendatro.advert.Okhttp.FileCallBack;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.data.source.advert.AdvertRepository;
import com.fendatro.advert.data.source.advert.Contract;

public class LoadAdvertTask implements Runnable{

    private AdvertLoadListener advertLoadListener;

    private WzAdParams wzAdParams;

    public LoadAdvertTask(WzAdParams wzAdParams, AdvertLoadListener advertLoadListener){
        this.wzAdParams = wzAdParams;
        this.advertLoadListener = advertLoadListener;
    }

    @Override
    public void run() {
        AdvertRepository.provide().loadAdvert(wzAdParams.getVideoUrl(), new Contract.LoadAdvertCallback() {
            @Override
            public void onAdvertLoadSuccessCallback(FileCallBack.ResponseWrapper responseWrapper) {
                // The file response wrapper is handed over as received.
                advertLoadListener.onLoadSuccess(responseWrapper);
            }

            @Override
            public void onDataNotAvailable(int errCode, String message, String response) {
                // The error code, message and body are dropped, so listeners only learn that
                // loading failed.
                advertLoadListener.onLoadFail();
            }
        });
    }

    public interface AdvertLoadListener{
        void onLoadSuccess(FileCallBack.ResponseWrapper responseWrapper);
        void onLoadFail();
    }
}
