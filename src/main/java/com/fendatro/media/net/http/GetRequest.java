/*
 * HttpRequest variant whose build always creates a RequestCall with HttpActionParams.GetMethod,
 * whatever value was given to setMethod.
 */
package com.fendatro.media.net.http;

import com.fendatro.media.net.okhttp.HttpActionParams;

import java.util.Map;

/**
 * get请求
 *
 */
public class GetRequest extends HttpRequest {
    /**
     * Delegates to the HttpRequest constructor that leaves paramsBus null, so isShowProDia stays
     * false.
     */
    public GetRequest(String url, Object tag, Map<String, String> params, String mParameters, Map<String, String> headers) {
        super(url, tag, params, mParameters, headers);

    }

    @Override
    public RequestCall build() {
        return new RequestCall(this, HttpActionParams.GetMethod);
    }
}
