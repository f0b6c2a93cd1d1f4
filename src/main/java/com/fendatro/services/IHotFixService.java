package com.fendatro.services;

import android.content.Context;

/**
 * 热修复相关服务
 */
public interface IHotFixService extends ISdkService {
    /**
     * 隐私政策已勾选
     */
    void setPrivacyChecked(Context context);
}
