/*
 * Adapts an okhttp3 callback for stream responses. Each response is reduced to one status code,
 * and dispatch sends code 200 to onSaveSuccess with the body stream and length. Any other code
 * goes to onFail with an exception. Subclasses supply both handlers, which run on whichever thread
 * okhttp3 calls back on.
 */
package com.fendatro.advert.Okhttp;

import com.commom.othernet.okhttp3.Call;
import com.commom.othernet.okhttp3.Callback;
import com.commom.othernet.okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;

public abstract class FileCallBack implements Callback {
    String url;
    String hashCode;

    public FileCallBack(String url, String hashcode) {
        this.url = url;
        this.hashCode = hashcode;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        // Transport failures, such as timeouts or refused connections, reach onFail with code
        // 1001.
        onFail(1001, e);
    }

    public abstract void onFail(int code, Exception e);


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = 200;
        ResponseWrapper w = null;
        Exception e = null;
        // An HTTP 200 without a usable body becomes code 1000. Any other status keeps its own
        // code, with the body text as the exception message.
        if (response.code() == 200) {
            if (response.body() != null && response.isSuccessful()) {
                // The stream is handed over unread, so the receiver must read and close it;
                // contentLength is -1 when the server sends no length.
                w = new ResponseWrapper(response.body().byteStream(), response.body().contentLength());
            } else {
                code = 1000;
                e = new Exception("数据异常");
            }
        } else {
            String s = "网络异常";
            if (response != null && response.body() != null) {
                s = response.body().string();
            }
            code = response.code();
            e = new Exception(s);
        }
        dispatch(code, w, e);
    }

    private void dispatch(int code, ResponseWrapper w, Exception e) {
        // Only code 200 reaches onSaveSuccess, and only that path has a non-null wrapper.
        if (code == 200) onSaveSuccess(w); else onFail(code, e);
    }


    public abstract void onSaveSuccess(ResponseWrapper w);

    public static class ResponseWrapper {
        InputStream inputStream;
        long total;

        public ResponseWrapper(InputStream i, long l) {
            this.inputStream = i;
            this.total = l;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        public long getTotal() {
            return total;
        }

        public void setInputStream(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }
}
