/*
 * A GET request is an HttpRequest built from a url, tag, params, raw parameter string and headers,
 * and adds no behaviour of its own.
 */
package com.fendatro.advert.net.http;

import java.util.Map;

/**
 * get请求
 */
public class GetRequest extends HttpRequest {

    public GetRequest(String url, Object tag, Map<String, String> params, String mParameters, Map<String, String> headers) {
        super(url, tag, params, mParameters, headers);
    }
}
