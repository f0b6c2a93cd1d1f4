/*
 * Collects URL, tag, headers and query parameters for a GET request. build then joins the
 * parameters into a key=value&... string and hands everything to GetRequest with the GET method.
 * Maps are created lazily as IdentityHashMap. Keys are matched by reference, so equal key strings
 * that are distinct objects are both kept.
 */
package com.fendatro.advert.net.http;

import android.text.TextUtils;

import com.fendatro.advert.Okhttp.HttpActionParams;

import java.util.IdentityHashMap;
import java.util.Map;

public class GetBuilder extends HttpRequestBuilder {

    public GetBuilder() {

    }

    public GetBuilder(String url) {
        this.url=url;
    }

    @Override
    public RequestCall build() {
        // With no params map, the parameter string stays empty.
        String parameters="";
        if(params!=null){
            parameters=appendParams(params);
        }
        GetRequest getRequest= new GetRequest(url,tag,params, parameters,headers);
        getRequest.setMethod(HttpActionParams.GetMethod);
        return  getRequest.build();
    }
    private void initParams(){
        params = new IdentityHashMap<>();
    }
    @Override
    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public HttpRequestBuilder addDo(String func) {
        if(params==null){
            initParams();
        }
        // Unlike addParams, this puts the value even when func is empty.
        params.put("do",func);
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if(params==null){
            initParams();
        }
        // The map has already been created even when an empty key or value causes the pair to be
        // skipped.
        if(TextUtils.isEmpty(key)||TextUtils.isEmpty(val)){
            return this;
        }else {
            params.put(key,val);
        }
        return this;
    }

    @Override
    public HttpRequestBuilder addParmas(Map<String, String> params) {
        return null;
    }

    @Override
    public GetBuilder addHeader(String key, String val) {
        if (headers == null) {
            headers = new IdentityHashMap<>();
        }
        headers.put(key, val);

        return this;
    }

    @Override
    public HttpRequestBuilder url(String url, String requestId) {
        return null;
    }

    @Override
    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public HttpRequestBuilder addMapParams(Map<String, String> params) {
        return null;
    }


    @Override
    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Example: {do=list, page=2} becomes "do=list&page=2", in the map's iteration order. Values
     * are appended as they are, and a null value appears as "null".
     */
    private String appendParams(Map<String,String> params){
        StringBuilder sb=new StringBuilder();
        if(params!=null&&!params.isEmpty()){
            for (String key:params.keySet()){
                sb.append(key+"=");
                sb.append(params.get(key)+"&");
            }
        }
        //删除最后一个"&"
        if(sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }

}
