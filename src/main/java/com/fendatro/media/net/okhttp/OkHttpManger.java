/*
 * Keeps two preconfigured OkHttp clients in a map keyed by client type, one with 10-second and one
 * with 1.5-second timeouts, and sends form-encoded requests through whichever one the caller
 * names. A lazily built, shared header builder is attached to asynchronous requests. The chosen
 * method is also written into the static HttpActionParams.method field, so that field reflects the
 * most recent call from any thread. Asynchronous calls hand their result to an OkHttp Callback
 * such as StringCallBack, while the synchronous call blocks and returns the body text.
 */
package com.fendatro.media.net.okhttp;

import android.os.Build;

import com.commom.othernet.okhttp3.Call;
import com.commom.othernet.okhttp3.Callback;
import com.commom.othernet.okhttp3.ConnectionPool;
import com.commom.othernet.okhttp3.Headers;
import com.commom.othernet.okhttp3.MediaType;
import com.commom.othernet.okhttp3.OkHttpClient;
import com.commom.othernet.okhttp3.Request;
import com.commom.othernet.okhttp3.RequestBody;
import com.commom.othernet.okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Okhttp框架 工厂封装
 */

public class OkHttpManger {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile OkHttpManger instance;

    /**
     * Built on the first getHeaders call and then reused by every request, so any later add on it
     * affects all subsequent requests.
     */
    private Headers.Builder headers;

    private String url = "";
    private int readTimeout = 10000,connectTimeout = 10000,writeTimeout = 10000;
    private int shortReadTimeout = 1500,shortConnectTimeout = 1500,shortWriteTimeout = 1500;

    /**
     * Holds exactly the two clients put in by the constructor. A clientType other than those two
     * keys makes the lookup return null, and the following newCall then throws.
     */
    private Map<String, OkHttpClient> okHttpClientMap = null;

    private RequestBody requestBody;


    public static OkHttpManger getInstance() {
        if (instance == null){
            synchronized (OkHttpManger.class){
                if(instance == null) {
                    instance = new OkHttpManger();
                }
            }
        }
        return instance;
    }

    public OkHttpManger(){
        okHttpClientMap = new HashMap<>();
        // All three timeouts are 10000 ms here, so each phase of a request may take up to 10
        // seconds.
        OkHttpClient okHttpClient =  new OkHttpClient.Builder()
                .connectTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS))  //连接池 最多10个空闲连接 10秒闲置就释放
                .sslSocketFactory(new SSLSocketClient().getSSLSocketFactory())
                .hostnameVerifier(new SSLSocketClient().getHostnameVerifier())
                .followRedirects(true).build();

        okHttpClientMap.put(HttpActionParams.standardClient,okHttpClient);

        // Same setup with 1500 ms timeouts, for calls that should give up quickly.
        OkHttpClient okHttpClient1 =  new OkHttpClient.Builder()
                .connectTimeout(shortReadTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(shortConnectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(shortWriteTimeout, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS))  //连接池 最多10个空闲连接 10秒闲置就释放
                .sslSocketFactory(new SSLSocketClient().getSSLSocketFactory())
                .hostnameVerifier(new SSLSocketClient().getHostnameVerifier())
                .followRedirects(true).build();

        okHttpClientMap.put(HttpActionParams.shortConnectClient,okHttpClient1);
    }

    public Headers.Builder getHeaders(){

         if(headers != null){
             return headers;
         }else{
             headers = new Headers.Builder()
                     .add("Accept-Charset", HttpActionParams.encode)
                     .add("Accept-Encoding", HttpActionParams.encode)
                     .add("Accept", HttpActionParams.encode)
                     .add("Content-Type",HttpActionParams.encode)
                     .add("Cache-Control", "no-cache")
                     .add("Pragma", "no-cache");
             // The fixed User-Agent is added only below API level 17; on newer devices no
             // User-Agent is set here.
             if (Build.VERSION.SDK_INT < 17) {
                 headers.add("User-Agent",
                         "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; JXTW");
             }
             return headers;
         }
    }

    /**
     *  需要传参数的地址
     * @param url  地址
     * @param methodType  POST/GET
     * @param clientType  客户端类型
     * @param parames = "" 参数
     * @param callback  回调
     */
    public void postAsynBackString(String url, int methodType, String clientType, String parames, Callback callback) {

        Request.Builder builder = new Request.Builder().url(url);
        builder.headers(getHeaders().build());

        // Any methodType other than PostMethod is sent as GET.
        if (HttpActionParams.PostMethod == methodType) {
            HttpActionParams.method = "POST";
            // The body is the raw parames string, so the caller must pass it already URL-encoded
            // as key=value pairs.
            RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), parames);
            if (body != null)
                builder.method(HttpActionParams.method, body);
        } else {
            HttpActionParams.method = "GET";
            builder.url(String.format("%s?%s", url, parames));
        }

        Call call = okHttpClientMap.get(clientType).newCall(builder.build());
        // Returns at once; the callback runs later on an OkHttp worker thread.
        call.enqueue(callback);

    }



    /**
     * Blocks until the response arrives, so it must not run on Android's main thread. It returns
     * the body text, or an empty string on any IOException.
     */
    public String postSynBackString(String url, String clientType, String parames) {

        Request.Builder builder = new Request.Builder().url(url);
        builder.headers(getHeaders().build());
        HttpActionParams.method = "POST";

        // Always sent as a POST with parames as the form-encoded body.
        Request request = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),parames)).build();
        if(requestBody != null){
            builder.method(HttpActionParams.method, requestBody);
        }
        Call call = okHttpClientMap.get(clientType).newCall(request);
        String callBack = "";
        try{
            Response response = call.execute();
            callBack = response.body().string();
        }catch (IOException e){
            // Callers get the same empty string for a network failure as for an empty response
            // body.
            callBack = "";
        }
        return callBack;
    }

}
