/*
 * Lazily created singleton that hands out PostFormBuilder instances. Each builder is seeded with
 * the common parameters from an optional listener or, without one, an empty IdentityHashMap.
 * postBASE_URL and postREPORT_URL also set the URL to BaseService's API or report address, and the
 * report form passes the given request id through.
 */
package com.fendatro.advert.net.http;

import com.fendatro.advert.net.http.service.BaseService;

import java.util.IdentityHashMap;
import java.util.Map;

public class HttpUtils {

    private OnCommonParamsListener onCommonParamsListener;

    public static HttpUtils mInstance;


    public interface OnCommonParamsListener {
        Map<String, String> getCommonParams();
    }

    public static HttpUtils getInstance() {

        // Double-checked creation: the outer check avoids locking after the first call, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (HttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpUtils();
                }
            }
        }
        return mInstance;
    }

    public  PostFormBuilder post() {
       // The builder stores and later writes into whatever map the listener returns.
       if(onCommonParamsListener!=null){
           return new PostFormBuilder(onCommonParamsListener.getCommonParams());
       }else {
           return new PostFormBuilder(new IdentityHashMap<String, String>());
       }
    }



    public  PostFormBuilder postBASE_URL() {
        if(onCommonParamsListener!=null){
            return new PostFormBuilder(onCommonParamsListener.getCommonParams(),BaseService.API_URL,"");
        }else {
            return new PostFormBuilder(new IdentityHashMap<String, String>(),BaseService.API_URL,"");
        }
    }
    public PostFormBuilder postREPORT_URL(String requestId) {
        if(onCommonParamsListener!=null){
            return new PostFormBuilder(onCommonParamsListener.getCommonParams(),BaseService.REPORT_RUL,requestId);
        }else {
            return new PostFormBuilder(new IdentityHashMap<String, String>(),BaseService.REPORT_RUL,requestId);
        }
    }


    /**
     * Only builders created after this call see the new listener.
     */
    public void setOnCommonParamsListener(OnCommonParamsListener onCommonParamsListener) {
        this.onCommonParamsListener = onCommonParamsListener;
    }

}
