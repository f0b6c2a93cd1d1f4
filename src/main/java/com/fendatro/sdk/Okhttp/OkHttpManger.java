/*
 * Sends form-encoded HTTP requests through one of two pre-built OkHttp clients: a standard one
 * with 10-second timeouts and a short one with 1.5-second timeouts. The clients are kept in a map
 * keyed by HttpActionParams client names. Callers take the shared instance from getInstance.
 * postAsynBackString then enqueues a POST or GET whose result goes to an OkHttp Callback, while
 * postSynBackString runs a POST on the calling thread and returns the body text. Every request
 * carries the same lazily built header set from getHeaders, and each call records its verb in the
 * static HttpActionParams.method.
 */
package com.fendatro.sdk.Okhttp;

import android.os.Build;
import android.webkit.WebSettings;

import com.fendatro.okhttp3.Call;
import com.fendatro.okhttp3.Callback;
import com.fendatro.okhttp3.ConnectionPool;
import com.fendatro.okhttp3.Headers;
import com.fendatro.okhttp3.MediaType;
import com.fendatro.okhttp3.OkHttpClient;
import com.fendatro.okhttp3.Request;
import com.fendatro.okhttp3.RequestBody;
import com.fendatro.okhttp3.Response;
import com.fendatro.sdk.net.status.BaseInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpManger {

    /**
     * volatile so that the unsynchronized read in getInstance sees a fully constructed object once
     * another thread has published it.
     */
    private static volatile OkHttpManger instance;

    private String url = "";

    private RequestBody requestBody;//请求的内容

    private Headers.Builder headers;

    /**
     * Timeouts are in milliseconds; the constructor reads them while building the clients, so
     * changing them afterwards does not affect requests.
     */
    private int readTimeout = 10000;

    private int connectTimeout = 10000;

    private int writeTimeout = 10000;

    private int shortReadTimeout = 1500;

    private int shortConnectTimeout = 1500;

    private int shortWriteTimeout = 1500;

    /**
     * Filled only in the constructor, with exactly two entries, so any other key passed as
     * clientType yields null.
     */
    private Map<String, OkHttpClient> okHttpClientMap = new HashMap<String, OkHttpClient>();

    public OkHttpManger() {
        // Both clients keep up to 10 idle connections for 10 seconds, take their SSL setup from
        // SSLSocketClient and follow redirects; only the timeouts differ.
        OkHttpClient.Builder standrardOkBuilder = new OkHttpClient.Builder()
                .connectTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS))
                .sslSocketFactory(new SSLSocketClient().getSSLSocketFactory())
                .hostnameVerifier(new SSLSocketClient().getHostnameVerifier())
                .followRedirects(true);

        OkHttpClient standardOkHttpClient = standrardOkBuilder.build();
        okHttpClientMap.put(HttpActionParams.standardClient, standardOkHttpClient);

        OkHttpClient.Builder shortConnectOkBuilder = new OkHttpClient.Builder()
                .connectTimeout(shortReadTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(shortConnectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(shortWriteTimeout, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS))
                .sslSocketFactory(new SSLSocketClient().getSSLSocketFactory())
                .hostnameVerifier(new SSLSocketClient().getHostnameVerifier())
                .followRedirects(true);

        OkHttpClient shortConnectOkHttpClient = shortConnectOkBuilder.build();
        okHttpClientMap.put(HttpActionParams.shortConnectClient, shortConnectOkHttpClient);
    }

    /**
     * Built once and cached, so the BaseInfo ids and the user agent are read on the first call
     * only, and later changes to them never reach the headers. Each caller calls build() on the
     * returned builder, giving every request its own Headers snapshot.
     */
    public Headers.Builder getHeaders() {
        if (headers != null) {
            return headers;
        }
        headers = new Headers.Builder()
                .add("Accept-Charset", HttpActionParams.encode)
                .add("Accept-Encoding", HttpActionParams.encode)
                .add("Accept", HttpActionParams.encode)
                .add("Content-Type", HttpActionParams.encode)
                .add("Cache-Control", "no-cache")
                .add("Pragma", "no-cache")
                .add("platform", "android")
                .add("root-game-id", BaseInfo.RootId)
                .add("main-game-id", BaseInfo.MainId)
                .add("game-id", BaseInfo.gAppId);
        // WebSettings.getDefaultUserAgent(Context) exists from API 17 on; older devices get a
        // fixed string instead, and both variants end with "; JXTW".
        if (Build.VERSION.SDK_INT >= 17) {
            headers.add("User-Agent", WebSettings.getDefaultUserAgent(BaseInfo.gContext) + "; JXTW");
        } else {
            headers.add("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; JXTW");
        }

        return headers;
    }

    /**
     * Double-checked locking: the outer check keeps the common path lock-free, and the inner check
     * stops two threads that both saw null from creating two instances.
     */
    public static OkHttpManger getInstance() {
        if (instance == null) {
            synchronized (OkHttpManger.class) {
                if (instance == null) {
                    instance = new OkHttpManger();
                }
            }
        }
        return instance;
    }

    /**
     * @param serverUrl     url
     * @param methodType
     * @param clientType    Okhttpclient类型
     * @param eventParams   参数
     * @param callback      字符串返回
     */
    public void postAsynBackString(String serverUrl, int methodType, String clientType, String eventParams, Callback callback) {
        // Returns at once; the callback runs later on an OkHttp worker thread, so callers needing
        // the UI thread must switch, as StringCallBack does.
        Request.Builder requestBuild = new Request.Builder().url(serverUrl);//url一级
        requestBuild.headers(getHeaders().build());

        // Any methodType other than HttpActionParams.PostMethod is sent as GET.
        if (HttpActionParams.PostMethod == methodType) {
            HttpActionParams.method = "POST";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), eventParams);
            if (requestBody != null)                                   //是否内容为空取决于method
                requestBuild.method(HttpActionParams.method, requestBody);
        } else {
            HttpActionParams.method = "GET";
            // For GET the parameters become a query string, e.g. serverUrl "base" with eventParams
            // "a=1&b=2" gives "base?a=1&b=2", inserted as is without encoding.
            serverUrl = String.format("%s?%s", serverUrl, eventParams);
            requestBuild.url(serverUrl);
        }
        // clientType must be HttpActionParams.standardClient or shortConnectClient; otherwise the
        // map returns null and newCall throws.
        OkHttpClient okHttpClient = okHttpClientMap.get(clientType);
        okHttpClient.newCall(requestBuild.build()).enqueue(callback);
    }

    /**
     * Blocks until the response arrives or the client's timeouts expire, so it must run off the
     * Android main thread; returns "" when the call fails with an IOException.
     */
    public String postSynBackString(String serverUrl, String clientType, String eventParams) {
        String resultString = "";
        Request.Builder requestBuild = new Request.Builder().url(serverUrl);//url一级
        requestBuild.headers(getHeaders().build());

        HttpActionParams.method = "POST";
        Request request = new Request.Builder()
                .url(serverUrl)
                .headers(getHeaders().build())
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), eventParams))
                .build();
        if (requestBody != null) {                                  //是否内容为空取决于method
            requestBuild.method(HttpActionParams.method, requestBody);
        }
        OkHttpClient okHttpClient = okHttpClientMap.get(clientType);
        Call readCall = okHttpClient.newCall(request);
        try {
            Response response = readCall.execute();
            // string() reads the whole body and closes it; the status code is not checked, so an
            // error response's body is returned like a success.
            resultString = response.body().string();
        } catch (IOException e) {
        }
        return resultString;
    }
}
