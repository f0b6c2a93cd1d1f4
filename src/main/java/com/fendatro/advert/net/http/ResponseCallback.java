/*
 * Adapts the generic BaseData callback for downloads: onAfter hands the raw response wrapper to
 * the subclass's onNext overload.
 */
package com.fendatro.advert.net.http;

import com.fendatro.advert.Okhttp.FileCallBack;
import com.fendatro.sdk.model.BaseData;

/**
 * 下载文件的回调：成功时拿到未读取的响应流，失败走 onError
 */
public abstract class ResponseCallback extends Callback<BaseData> {

    public ResponseCallback() {
        // BaseData.class satisfies the parent's type argument even though downloads are never
        // parsed as JSON.
        super(BaseData.class);
    }

    protected abstract void onNext(FileCallBack.ResponseWrapper response);

    /**
     * 下载请求不解析 json，不会走到这里
     */
    @Override
    protected void onNext(BaseData data) {
    }

    /**
     * Entry point for the download path. It only forwards, so subclasses supply their result
     * handling through the abstract onNext(ResponseWrapper).
     */
    public void onAfter(FileCallBack.ResponseWrapper response) {
        onNext(response);
    }
}
