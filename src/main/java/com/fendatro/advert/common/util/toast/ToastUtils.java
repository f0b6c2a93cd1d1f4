package com.fendatro.advert.common.util.toast;

/**
 * The advert toasts are the media ToastUtils' (toastShow, toastLongShow).
 */
public class ToastUtils extends com.fendatro.media.utils.ToastUtils {
}
