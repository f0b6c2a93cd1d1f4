/*
 * Looks up a resource id at run time from its type and name.
 */
package com.fendatro.advert.common.util.resource;

import android.content.Context;

/**
 * 按名字查资源 id，用于不直接引用 R 的代码
 */
public class ResourceUtil {

    /**
     * 按类型和名字取资源 id，例如 ("layout", "activity_advert")，找不到时返回 0。
     */
    public static int addRInfo(Context context, String type, String name) {
        // Only context.getPackageName() is searched, so resources of other packages are not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
