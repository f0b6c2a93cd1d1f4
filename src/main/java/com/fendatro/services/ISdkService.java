package com.fendatro.services;

import android.content.Context;

/**
 * sdk服务接口
 */
public interface ISdkService {
    /**
     * 初始化方法
     */
    void init(Context context);

    /**
     * 反初始化方法
     */
    void destroy(Context context);
}
