/*
 * Read-only view over the meta-data Bundle; every value comes out as text or null.
 */
package com.fendatro;

import android.os.Bundle;

/**
 * 游戏配置参数，即 AndroidManifest 中 application 的 meta-data
 */
public class SDKParams {

    private Bundle configs;

    public SDKParams(Bundle configs) {
        this.configs = configs;
    }

    /**
     * meta-data 中纯数字的值会被存成数字，这里统一按文本返回；没有该 key 时返回 null
     */
    public String getString(String key) {
        if (configs == null) {
            return null;
        }
        Object value = configs.get(key);
        // A meta-data value 1001 stored as an Integer comes back as "1001".
        return value == null ? null : String.valueOf(value);
    }
}
