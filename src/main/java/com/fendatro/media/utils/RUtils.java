/*
 * Resolves a resource id by name and type in the app's own package via ContextHolder's context; 0
 * means no context or no such resource.
 */
package com.fendatro.media.utils;

import android.content.Context;

import com.fendatro.advert.common.ContextHolder;

public class RUtils {

    public static int addRInfo(String type, String id) {
        Context context = ContextHolder.getContext();
        if (context != null) {
            return context.getResources().getIdentifier(id, type, context.getPackageName());
        } else {
            return 0;
        }

    }
}
