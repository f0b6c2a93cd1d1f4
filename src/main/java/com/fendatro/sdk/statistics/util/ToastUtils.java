package com.fendatro.sdk.statistics.util;

/**
 * The SDK's toasts are the media ToastUtils' (toastShow, toastLongShow).
 */
public class ToastUtils extends com.fendatro.media.utils.ToastUtils {
}
