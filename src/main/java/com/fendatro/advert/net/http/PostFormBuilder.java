/*
 * Builds POST requests. Parameters, headers and URL are gathered, then build serialises the
 * parameters, copies the settings into a new ParamsBus and passes it with the file list to
 * PostFormRequest. When isEncrypt is set, the parameters become a JSON object that ASEUtil
 * encrypts and that is sent as a single special_info field. Otherwise they form a key=value&...
 * string. Each URL set through the three-argument constructor or a url method gets a trace_id and
 * a request_id appended, unless the URL already has one.
 */
package com.fendatro.advert.net.http;

import android.text.TextUtils;

import com.fendatro.advert.Okhttp.HttpActionParams;
import com.fendatro.advert.common.sdk.AppInfo;
import com.fendatro.advert.common.sdk.SdkUserInfo;
import com.fendatro.advert.common.util.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PostFormBuilder extends HttpRequestBuilder {
    private List<FileInput> files = new ArrayList<>();
    private CommonHttpParamsListener commonHttpParamsListener;
    private ParamsBus paramsBus;
    /**
     * Rebuilt on every build call from the current params.
     */
    private String mParameters;

    public PostFormBuilder(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Example: url "/api" with requestId "r1" becomes "/api?request_id=r1" and then
     * "/api?request_id=r1&trace_id=T". addRequestId then finds request_id and adds nothing. The
     * requestId field is not set in this path.
     */
    public PostFormBuilder(Map<String, String> params, String url, String requestId) {
        this.params = params;
        separateRequestId(url);
        if(!TextUtils.isEmpty(requestId)){
            url += "?request_id="+requestId;
        }
        this.url = addRequestId(addTraceId(url));
    }

    @Override
    public RequestCall build() {
        // An empty map is replaced as well, so the listener's common params apply only when
        // nothing was added yet.
        if (params == null || params.size()==0) {
            initParams();
        }
        if(isEncrypt){
            mParameters = appendParamsToJson(params);
        }else {
            mParameters = appendParams(url,params);
        }

        // A fresh bus on each build, so repeated builds share no bus state.
        paramsBus = new ParamsBus();
        paramsBus.setUrl(url);
        paramsBus.setHashCode(hashCode);
        paramsBus.setTag(tag);
        paramsBus.setRequestId(requestId);
        paramsBus.setParams(params);
        paramsBus.setHeaders(headers);
        paramsBus.setConnectType(connectType);
        paramsBus.setIsCrashCallback(isCrashCallback);
        // Must run after the bus exists, because ASEencrypt records the IV into paramsBus.
        if (isEncrypt) {
            mParameters = "special_info="+ASEUtil.ASEencrypt(mParameters,paramsBus);
        }
        paramsBus.setmParameters(mParameters);
        PostFormRequest postFormRequest= new PostFormRequest(paramsBus,files);
        postFormRequest.setMethod(HttpActionParams.PostMethod);
        return postFormRequest.build();
    }

    /**
     * With a listener, its map, requested with the API-key flag true, replaces the fresh empty
     * one.
     */
    private void initParams() {
        params = new IdentityHashMap<>();
        if (commonHttpParamsListener != null) {
            params = commonHttpParamsListener.getCommonParams(true);
        }
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public HttpRequestBuilder addDo(String func) {
        if (params == null) {
            initParams();
        }
        // Empty func is ignored here, unlike in GetBuilder.
        if (!TextUtils.isEmpty(func)) {
            params.put("do", func);
        }
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (params == null) {
            initParams();
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
            // 空的键或值不加入
        } else {
            params.put(key, val);
        }
        return this;
    }


    @Override
    public PostFormBuilder addHeader(String key, String val) {
        if (headers == null) {
            headers = new IdentityHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    @Override
    public PostFormBuilder addMapParams(Map<String, String> params) {
        if (this.params == null) {
            initParams();
        }
        // Throws NullPointerException if the argument map is null, because putAll needs a map.
        this.params.putAll(params);
        return this;
    }

    @Override
    public HttpRequestBuilder addParmas(Map<String, String> params) {
        if (this.params == null) {
            initParams();
        }
        this.params.putAll(params);
        return this;
    }

    @Override
    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }


    /**
     * Also creates params as a side effect; the hash code goes only to the bus.
     */
    public HttpRequestBuilder addHashCode(String hashCode) {
        if (this.params == null) {
            initParams();
        }
        this.hashCode = hashCode;
        return this;
    }


    @Override
    public PostFormBuilder url(String url) {
        separateRequestId(url);
        this.url = addRequestId(addTraceId(url));
        return this;
    }

    private void separateRequestId(String url){
        // Example: "/a?request_id=r9&x=1" splits to "r9" and then stops at "&", so requestId is
        // "r9".
        if(url.contains("request_id")){
            requestId = url.split("request_id=")[1].split("&")[0];
        }
    }

    @Override
    public PostFormBuilder url(String url, String requestId) {
        separateRequestId(url);
        // Joins with "&" when the URL already has a query, otherwise with "?".
        if(!TextUtils.isEmpty(requestId)){
            if(url.contains("?")){
                url += "&request_id="+requestId;
            } else {
                url += "?request_id="+requestId;
            }
        }
        this.url = addRequestId(addTraceId(url));
        return this;
    }

    public String addTraceId(String url){
        if(TextUtils.isEmpty(url)){
            return url;
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        // Any existing trace_id stops a second one from being appended on repeated url calls.
        if(!url.contains("trace_id") ){
            if(url.contains("?")){
                stringBuilder.append("&trace_id="+ SdkUserInfo.provide().getTraceId());
            } else {
                stringBuilder.append("?trace_id="+ SdkUserInfo.provide().getTraceId());
            }
        }
        return stringBuilder.toString();
    }
    public String addRequestId(String url){
        if(TextUtils.isEmpty(url)){
            return url;
        }
        long timelineL = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder(url);
        // The id is the MD5 of the app key, the current time in milliseconds and a random int from
        // 0 to 65534. For example, key K at time 123 with draw 421 hashes "K123421".
        String rodomNumber = MD5.getMD5String(AppInfo.create().getFendatroAppKey() + timelineL +
                new Random().nextInt(65535));
        // Computed on every call, but appended and stored in requestId only when the URL has no
        // request_id.
        if(!url.contains("request_id") ){
            if(url.contains("?")){
                builder.append("&request_id="+rodomNumber);
            } else {
                builder.append("?request_id="+rodomNumber);
            }
            requestId = rodomNumber;
        }
        return builder.toString();
    }

    /**
     * Same key=value&... format as GetBuilder.appendParams; the url argument plays no part in the
     * result.
     */
    private String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                sb.append(key + "=");
                sb.append(params.get(key) + "&");
            }
        }
        //删除最后一个"&"
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * A key whose put throws JSONException is printed and left out. Equal keys held separately in
     * an IdentityHashMap collapse, and the last one put wins.
     */
    private String appendParamsToJson(Map<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        for (String key : params.keySet()) {
            try {
                jsonObject.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    public PostFormBuilder connectType(String connectType) {
        this.connectType = connectType;
        return this;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface CommonHttpParamsListener {
        Map<String, String> getCommonParams(boolean needAddApiKey);
    }

    public void setCommonHttpParamsListener(CommonHttpParamsListener commonHttpParamsListener) {
        this.commonHttpParamsListener = commonHttpParamsListener;
    }

    /**
     * One file part: its form field name, the file name to send and the file itself.
     */
    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }

}
