/*
 * Picks a target size for an ImageView and derives the BitmapFactory sample factor from it, so
 * large images are decoded at reduced resolution. getImageViewSize supplies the reqWidth and
 * reqHeight that caculateInSampleSize uses.
 */
package com.fendatro.media.net.image;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 按 ImageView 的显示尺寸计算图片的压缩比例
 */
public class ImageSizeUtil {

    public static class ImageSize {
        public int width;
        public int height;
    }

    /**
     * 取 ImageView 要显示的宽高：先取实际宽高，没有布局时取布局参数，再取最大宽高，都没有时取屏幕宽高
     */
    public static ImageSize getImageViewSize(ImageView imageView) {
        ImageSize imageSize = new ImageSize();
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

        int width = imageView.getWidth();
        // MATCH_PARENT and WRAP_CONTENT are negative, so they fall through to the next source.
        if (width <= 0 && lp != null) {
            width = lp.width;
        }
        if (width <= 0) {
            width = imageView.getMaxWidth();
        }
        // An unset max width is Integer.MAX_VALUE, which is treated as no value and replaced by
        // the screen width.
        if (width <= 0 || width == Integer.MAX_VALUE) {
            width = displayMetrics.widthPixels;
        }

        int height = imageView.getHeight();
        if (height <= 0 && lp != null) {
            height = lp.height;
        }
        if (height <= 0) {
            height = imageView.getMaxHeight();
        }
        if (height <= 0 || height == Integer.MAX_VALUE) {
            height = displayMetrics.heightPixels;
        }

        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }

    /**
     * 按要求的宽高计算 inSampleSize：图片比要求的大时，取宽、高两个比例中较大的一个
     */
    public static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Images no larger than requested keep a factor of 1. For example, fitting 1500x800 into
        // 1000x1000 gives round(1.5)=2 and round(0.8)=1, so the factor is 2, and the result need
        // not be a power of two.
        if (width > reqWidth || height > reqHeight) {
            // A reqWidth of 0 makes the float ratio infinite, which Math.round turns into
            // Integer.MAX_VALUE.
            int widthRadio = Math.round(width * 1.0f / reqWidth);
            int heightRadio = Math.round(height * 1.0f / reqHeight);
            inSampleSize = Math.max(widthRadio, heightRadio);
        }
        return inSampleSize;
    }
}
