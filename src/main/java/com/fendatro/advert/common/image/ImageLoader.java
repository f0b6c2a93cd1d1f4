/*
 * Loads a bitmap off the main thread and hands it to the main looper to set on the view. Network
 * paths go through DownloadImgUtils, which gets the ImageView for sizing; local paths are decoded
 * at full size with BitmapFactory. Failures, including an empty path or a null view, are only
 * logged, and the view keeps its current image.
 */
package com.fendatro.advert.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fendatro.advert.common.util.log.Log;
import com.fendatro.advert.core.threadexcutor.WzAdvertExecutor;
import com.fendatro.media.net.image.DownloadImgUtils;

/**
 * 广告卡片的图片加载: 在广告线程池里取图, 回到主线程设置到 ImageView 上。
 */
public class ImageLoader {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ImageLoader instance;

    /**
     * Bound to the main looper, so setImageBitmap always runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * @param isFromNet true 时 path 是图片网址, 按 ImageView 的大小压缩; false 时是本地文件路径
     */
    public void loadImage(final String path, final ImageView imageView, final boolean isFromNet) {
        if (TextUtils.isEmpty(path) || imageView == null) {
            Log.i("ImageLoader path is empty");
            return;
        }
        WzAdvertExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread; a local file is decoded without downsampling.
                final Bitmap bitmap = isFromNet ? DownloadImgUtils.downloadImgByUrl(path, imageView) : BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    Log.i("ImageLoader load fail, path = " + path);
                    return;
                }
                // Posted instead of set directly, because views may only be changed on the UI
                // thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
