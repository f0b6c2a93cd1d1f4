/*
 * Sends HTTP requests through two okhttp3 clients kept in a map: a standard client with 10-second
 * timeouts and a short client with 1.5-second timeouts. Each call picks a client by its
 * HttpActionParams key. The postAsynBackString path uses one header set built once by getHeaders.
 * The asynchronous methods enqueue the request and hand the result to the given Callback on
 * okhttp3's threads. postSynBackString blocks the calling thread and returns the status code and
 * body text in a ResponseSyanc.
 */
package com.fendatro.advert.Okhttp;

import android.os.Build;
import android.webkit.WebSettings;

import com.commom.othernet.okhttp3.Call;
import com.commom.othernet.okhttp3.Callback;
import com.commom.othernet.okhttp3.ConnectionPool;
import com.commom.othernet.okhttp3.Headers;
import com.commom.othernet.okhttp3.MediaType;
import com.commom.othernet.okhttp3.OkHttpClient;
import com.commom.othernet.okhttp3.Request;
import com.commom.othernet.okhttp3.RequestBody;
import com.commom.othernet.okhttp3.Response;
import com.fendatro.advert.common.ContextHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpManger {
    private String url = "";
    /**
     * Timeouts are in milliseconds, so 10*1000 means 10 seconds.
     */
    private int readTimeout=10*1000;
    private int connectTimeout=10*1000;
    private int writeTimeout=10*1000;
    private int shortReadTimeout=1500;//毫秒
    private int shortConnectTimeout=1500;//毫秒
    private int shortWriteTimeout=1500;//毫秒
    /**
     * The constructor fills this with exactly two entries; an unknown key yields null, and the
     * newCall that follows then throws NullPointerException.
     */
    private Map<String, OkHttpClient> okHttpClientMap = new HashMap<>();
    private Headers.Builder headers;
    private RequestBody requestBody;
    private static volatile OkHttpManger instance = null;

    /**
     * Double-checked locking on the volatile field creates one shared instance. The constructor is
     * public, so new OkHttpManger() builds a separate pair of clients.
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


    public OkHttpManger() {
        //标准长链接
        OkHttpClient standClient = new OkHttpClient.Builder()
                .connectTimeout(readTimeout, TimeUnit.MILLISECONDS)//连接超时时间
                .readTimeout(connectTimeout, TimeUnit.MILLISECONDS)//读取超时
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS))
                .followRedirects(true)
                .build();
        // Each client keeps up to 10 idle connections alive for 10 seconds and follows redirects.
        okHttpClientMap.put(HttpActionParams.standardClient, standClient);
        OkHttpClient shortClient = new OkHttpClient.Builder().connectTimeout(shortReadTimeout, TimeUnit.MILLISECONDS)//连接超时时间
                .readTimeout(shortConnectTimeout, TimeUnit.MILLISECONDS)//读取超时
                .writeTimeout(shortWriteTimeout, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(10, 10, TimeUnit.SECONDS))
                .followRedirects(true)
                .build();
        okHttpClientMap.put(HttpActionParams.shortConnectClient, shortClient);
    }


    /**
     * Creates the builder on the first call and returns the same object afterwards. Callers take a
     * build() snapshot, but anything added to the returned builder stays for all later requests.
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
                .add("Pragma", "no-cache");
        // From API 17 on, the WebView default user agent is used with a suffix, which needs
        // ContextHolder to hold a context by then. Older devices get a fixed string.
        if (Build.VERSION.SDK_INT >= 17) {
            headers.add("User-Agent", WebSettings.getDefaultUserAgent(ContextHolder.getContext()) + "; JXTW");
        } else {
            headers.add("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; JXTW");
        }
        return headers;
    }


    /**
     * 异步的提交数据 提交给服务器
     *
     * @param url
     * @param methodType
     * @param clientKey
     * @param collection       数据参数
     * @param callback         进行回调响应
     */
    public void postAsynBackString(String url, int methodType, String clientKey, String collection, Callback callback) {
        Request.Builder request = new Request.Builder().url(url);
        request.headers(getHeaders().build());
        // Only PostMethod (1) sends a form-urlencoded body. Any other methodType is sent as GET
        // with collection appended as the query, so url u and collection a=1&b=2 request
        // u?a=1&b=2. Both branches write the static method field that every caller shares.
        if (HttpActionParams.PostMethod == methodType) {//post方式
            HttpActionParams.method = "POST";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), collection);
            if (null != requestBody) {
                request.method(HttpActionParams.method, requestBody);
            }
        } else {
            HttpActionParams.method = "GET";
            url = String.format("%s?%s", url, collection);
            request.url(url);
        }

        Call call = okHttpClientMap.get(clientKey).newCall(request.build());
        // enqueue returns at once; the callback runs later on an okhttp3 worker thread.
        call.enqueue(callback);
    }

    /**
     * 异步请求返回的不是string类型 .而是流
     *
     * @param url
     * @param clientKey
     * @param callback
     */
    public void postSynBackResponse(String url, String clientKey, Callback callback) {
        // Sends a plain GET without the shared headers or a body; the raw response goes to
        // callback.
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClientMap.get(clientKey).newCall(request);
        call.enqueue(callback);
    }


    /**
     * 同步的提交数据 提交给服务器 这个方法不要放到main线程中去执行
     * @param url
     * @param clientKey
     * @param collection
     * @return  ResponseSyanc
     */
    public ResponseSyanc postSynBackString(String url, String clientKey, String collection) {
        // Starts with code 0 and msg null, and keeps those values if execute or reading the body
        // throws IOException.
        ResponseSyanc responseSyanc=new ResponseSyanc();
        Request.Builder request = new Request.Builder().url(url);
        request.headers(getHeaders().build());
        HttpActionParams.method = "POST";
        // The request actually sent is req: collection as a form-urlencoded POST body to url.
        Request req = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), collection))
                .build();
        if (requestBody != null) {
            request.method(HttpActionParams.method, requestBody);
        }
        Call call = okHttpClientMap.get(clientKey).newCall(req);
        Response response=null;
        try {
            // execute blocks until the response arrives or a timeout fires, and string() reads the
            // whole body into memory.
            response = call.execute();
            String backdata=response.body().string();
            responseSyanc.setCode(response.code());
            responseSyanc.setMsg(backdata);
        } catch (IOException e) {
        }
        return responseSyanc;
    }
    /**
     * Holds the result of postSynBackString: the HTTP status code and the body text.
     */
    public static class ResponseSyanc{
        int code;
        String  msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
