/*
 * Callback base that funnels every onError call into the optional onErrorAfterToast hook, so
 * subclasses need implement only onNext.
 */
package com.fendatro.media.net.http;

import com.fendatro.sdk.model.BaseData;

import java.lang.reflect.Type;

/**
 * 仅仅是通知子类，在onError方法中调用
 *
 */
public abstract class CallBackAdapter<T extends BaseData> extends Callback<T> {
	public CallBackAdapter(Type mType) {
		super(mType);
	}

	/**
	 * 在onError方法中调用
	 *
	 * @param ret
	 * @param msg
	 * @param requestId
	 */
	protected void onErrorAfterToast(int ret, String msg, String requestId) {
	}

	/**
	 * Does nothing besides forwarding its arguments unchanged to the hook.
	 */
	@Override
	protected void onError(int ret, String msg, String requestId) {

		onErrorAfterToast(ret, msg, requestId);
	}

}
