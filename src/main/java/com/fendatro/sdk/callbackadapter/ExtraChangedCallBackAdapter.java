/*
 * Abstract hook with a single method; subclasses receive an integer type, string data and a Bundle
 * with each change.
 */
package com.fendatro.sdk.callbackadapter;

import android.os.Bundle;

/**
 * 游戏设置给 SDK 的扩展数据变化回调
 */
public abstract class ExtraChangedCallBackAdapter {

    public abstract void onExtraChanged(int extType, String data, Bundle extra);
}
