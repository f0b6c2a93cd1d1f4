package com.kwad.devTools.http;

/**
 * Stand-in for the Kuaishou ad SDK devtools' HTTP reply (not served): status code and body.
 */
public class HttpResponse {
    public int code;
    public String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
