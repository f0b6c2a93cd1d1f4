/*
 * Forwards dp-to-pixel conversion to RUtils, widening the float dp value to double.
 */
package com.fendatro.sdk.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return RUtils.dip2px(context, dpValue);
    }
}
