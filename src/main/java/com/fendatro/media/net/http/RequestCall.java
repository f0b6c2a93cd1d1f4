/*
 * Sends a built HttpRequest through the shared OkHttpManger, using its URL, connect type and
 * prepared body string. execute posts asynchronously and reports through an optional Callback.
 * executeSync blocks and either returns the response text or passes it to a callback.
 */
package com.fendatro.media.net.http;

import android.content.DialogInterface;

import com.fendatro.media.net.okhttp.OkHttpManger;
import com.fendatro.media.net.okhttp.StringCallBack;
import com.fendatro.media.utils.Log;

public class RequestCall implements DialogInterface.OnCancelListener {
	
	private HttpRequest httpRequest;
	/**
	 * Only stored here and read back through the getters; the OkHttpManger calls do not receive
	 * them.
	 */
	private long connTimeOut;
	private long readTimeOut;
	private long writeTimeOut;
	
	private int method;
	private Callback<?> callback;
	
	public RequestCall(HttpRequest httpRequest, int method) {
		this.httpRequest = httpRequest;
		this.method = method;
	}

	public void doGetData() {
		OkHttpManger mOkHttpManger = OkHttpManger.getInstance();
		mOkHttpManger.postAsynBackString(httpRequest.url, method,httpRequest.connectType,
				httpRequest.mParameters, new StringCallBack() {

					@Override
					public void onFail(Exception e) {
						Log.e("Async onFail(),url : " + httpRequest.url + "\n"
										+ "errorMessage :" + e.getMessage()
										+ "\n");
						// With plain execute() there is no callback, so results are only logged.
						// Failures are reported with code 302 and the request id.
						if (callback != null) {
							callback.onFailure(302,
									e.getMessage(), httpRequest.requestId);
						}
					}

					@Override
					public void onResponse(String result) {
						Log.e("Async onResponse,url : " + httpRequest.url + "\n"
										+ "result : " + result + "\n");
						if (callback != null) {
							callback.onAfter(result, httpRequest.url,httpRequest);
						}
					}
				});

	}

	public String doGetDataSync(Callback<?> callback, String tag) {

		String data = null;
		OkHttpManger mOkHttpManger = OkHttpManger.getInstance();
		data = mOkHttpManger.postSynBackString(httpRequest.url, httpRequest.connectType,
				httpRequest.mParameters);
		// When a callback takes the data, the method returns "" instead, so callers get the body
		// only in the no-callback case.
		if (callback!= null ) {
			callback.onAfter(data, httpRequest.url,httpRequest);
			data = "";
		}
		return data;
	}

	
	public void execute() {
		doGetData();
	}

	public void execute(Callback callback) {
		// Set before sending, because the async handlers read this field when the reply arrives.
		this.callback = callback;
		doGetData();
	}


	public String executeSync() {
		return doGetDataSync(null, "fendatro");
	}

	public String executeSync(Callback<?> callback) {
		return doGetDataSync(callback, "fendatro");
	}

	public String executeSync(Callback<?> callback, String tag) {
		return doGetDataSync(callback, tag);
	}

	public String executeSync(String tag) {
		return doGetDataSync(null, tag);
	}
	
	public void setConnTimeOut(long connTimeOut) {
		this.connTimeOut = connTimeOut;
	}

	public void setReadTimeOut(long readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

	public void setWriteTimeOut(long writeTimeOut) {
		this.writeTimeOut = writeTimeOut;
	}
	
	public long getConnTimeOut() {
		return connTimeOut;
	}

	
	public long getReadTimeOut() {
		return readTimeOut;
	}

	public long getWriteTimeOut() {
		return writeTimeOut;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
}
