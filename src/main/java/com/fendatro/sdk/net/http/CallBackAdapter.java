/*
 * Callback base that shows the server message as a toast before handing the error to subclasses
 * through onErrorAfterToast.
 */
package com.fendatro.sdk.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;

import java.lang.reflect.Type;

/**
 * 出错时先提示错误信息，再通知子类（onErrorAfterToast）
 */
public abstract class CallBackAdapter<T extends BaseData> extends Callback<T> {
	public CallBackAdapter(Type mType) {
		super(mType);
	}

	/**
	 * 在onError方法中提示之后调用
	 *
	 * @param ret
	 * @param msg
	 * @param requestId
	 */
	protected void onErrorAfterToast(int ret, String msg, String requestId) {
	}

	@Override
	protected void onError(int ret, String msg, String requestId) {
		// Prefers the context saved in BaseInfo and falls back to the application. With neither,
		// or with an empty message, no toast is shown, but onErrorAfterToast still runs.
		Context context = BaseInfo.gContext != null ? BaseInfo.gContext : SDK.getInstance().getApplication();
		if (context != null && !TextUtils.isEmpty(msg)) {
			ToastUtils.toastShow(context, msg);
		}
		onErrorAfterToast(ret, msg, requestId);
	}

}
