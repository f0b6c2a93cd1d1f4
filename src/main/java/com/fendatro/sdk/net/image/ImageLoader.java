/*
 * Loads bitmaps from the network or from disk into ImageViews. loadImage tags the view with the
 * path and serves the image from the LRU cache when it can. Otherwise it queues a task that
 * fetches the bitmap, caches it and posts it to the main thread. Each queued task is paired with
 * one pool execution, which takes a task from the queue only when a worker starts, so LIFO serves
 * the newest requests first. The path tag lets refreshBitmap skip views that were reused for
 * another path.
 */
package com.fendatro.sdk.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：内存缓存 + 线程池，任务按 FIFO 或 LIFO 的顺序执行，加载完在主线程设置到 ImageView
 */
public class ImageLoader {
    /**
     * Only the first getInstance call's thread count and order take effect; later arguments are
     * ignored.
     */
    private static ImageLoader mInstance;

    private LruCache<String, Bitmap> mLruCache;
    private ExecutorService mThreadPool;
    private LinkedList<Runnable> mTaskQueue = new LinkedList<Runnable>();
    private Type mType = Type.LIFO;
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    public enum Type {
        FIFO, LIFO
    }

    private ImageLoader(int threadCount, Type type) {
        // One eighth of the heap in bytes, matching sizeOf, which also counts bytes. For example,
        // a 256 MB heap gives a 32 MB cache.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        mThreadPool = Executors.newFixedThreadPool(threadCount);
        mType = type;
    }

    public static ImageLoader getInstance(int threadCount, Type type) {
        if (mInstance == null) {
            synchronized (ImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoader(threadCount, type);
                }
            }
        }
        return mInstance;
    }

    /**
     * 为 ImageView 设置图片
     *
     * @param path      图片地址（isFromNet 为 false 时是本地文件路径）
     * @param imageView 显示的控件
     * @param isFromNet 是否从网络下载
     */
    public void loadImage(final String path, final ImageView imageView, final boolean isFromNet) {
        imageView.setTag(path);
        Bitmap bm = mLruCache.get(path);
        if (bm != null) {
            refreshBitmap(path, imageView, bm);
            return;
        }
        addTask(new Runnable() {
            @Override
            public void run() {
                Bitmap bm = isFromNet ? DownloadImgUtils.downloadImgByUrl(path, imageView)
                        : BitmapFactory.decodeFile(path);
                // A failed fetch is neither cached nor shown, so the next call for the same path
                // tries again.
                if (bm != null) {
                    mLruCache.put(path, bm);
                    refreshBitmap(path, imageView, bm);
                }
            }
        });
    }

    private synchronized void addTask(Runnable runnable) {
        mTaskQueue.add(runnable);
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task;
                synchronized (ImageLoader.this) {
                    // Runs under the same lock as addTask, so the queue is never popped while a
                    // task is being added.
                    task = mType == Type.FIFO ? mTaskQueue.removeFirst() : mTaskQueue.removeLast();
                }
                task.run();
            }
        });
    }

    /**
     * 控件没有换成别的地址时才设置图片
     */
    private void refreshBitmap(final String path, final ImageView imageView, final Bitmap bm) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bm);
                }
            }
        });
    }
}
