/*
 * Base class for typed response handlers. onAfter(result, url, request) parses the raw JSON into
 * the Type given to the constructor and dispatches on its ret field. A ret of 1 goes to onNext.
 * Any other ret goes to onError, then onErrorData, then onErrorJavaBean. Bodies that fail to
 * parse, lack ret, or are empty go to onError with a DataCode constant.
 */
package com.fendatro.advert.net.http;

import android.text.TextUtils;

import com.fendatro.advert.Okhttp.DataCode;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.json.JsonUtils;

import java.lang.reflect.Type;

public abstract class  Callback<T extends BaseData> {

    /**
     * If it does not describe a BaseData subtype, the cast in onAfter fails and the catch reports
     * a JSON analysis error.
     */
    protected Type mType;


    public Callback(Type type) {
        mType=type;
    }

    public void onAfter(String data){

    }

    public Type getmType() {
        return mType;
    }

    public void inProgress(float progress){

    }
    protected abstract void onError(int errCode, String msg, String data);

    /**
     * ret 为 1 时返回正确的数据
     */
    protected abstract void onNext(T t);

    protected void onErrorJavaBean(T t){

    }

    public void onErrorData(int errCode, String msg, String url,String parameters){
    }

    /**
     * Transport failures skip parsing and reach onError with the caller's code and data.
     */
    public void onFailure(int errCode, String msg, String data)
    {
        onError(errCode,msg,data);
    }

    public void onAfter(String result,String url,HttpRequest httpRequest)
    {
        // A non-empty "ret" field marks a reply as well formed.
        if(result!=null && !TextUtils.isEmpty(JsonUtils.getValue(result,"ret"))) {
            try{
                T t= (T) JsonUtils.fromJson(result,mType);
                int errCode=t.getRet();
                switch (errCode){
                    case 1://成功返回
                        onNext(t);
                        break;
                    default:
                        onError(errCode,t.getMsg(),"");//错误码
                        onErrorData(errCode,t.getMsg(),url,httpRequest.mParameters);
                        onErrorJavaBean(t);
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
                onError(DataCode.CODE_JSON_ANALYSIS_ERROR,"请求数据失败:"+httpRequest.params.get("do"),"");//错误码
                onErrorData(DataCode.CODE_JSON_ANALYSIS_ERROR,"请求数据失败:"+httpRequest.params.get("do"),url,httpRequest.mParameters);
            }
        }else if (result!=null && !TextUtils.isEmpty(JsonUtils.getValue(result,"msg"))){
            onError(DataCode.CODE_JSON_ERROR,JsonUtils.getValue(result,"msg"),"");//错误码
        }
        else {
            onError(DataCode.CODE_JSON_EMPTY,"请求数据失败:"+httpRequest.params.get("do"),"");//错误码
        }
    }

}
