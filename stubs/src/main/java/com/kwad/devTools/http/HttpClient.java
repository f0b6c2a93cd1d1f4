package com.kwad.devTools.http;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Kuaishou ad SDK devtools' HTTP client (not served). Like every ad stand-in it
 * loads nothing from any network: each request answers code -1 with an empty body, so the caller
 * shows its error state.
 */
public class HttpClient {
    public static final int CODE_NO_NETWORK = -1;

    private HttpClient() {
    }

    public static HttpResponse request(String url, Map<String, String> headers, String body) {
        Log.i("KsDevTools", "request " + url + ": not sent");
        return new HttpResponse(CODE_NO_NETWORK, "");
    }
}
