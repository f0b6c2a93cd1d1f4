/*
 * Collects the non-empty logo image URLs from BaseInfo when constructed, and downloadImg then
 * downloads each one on a thread pool and saves it locally through HBFileUtils. The pool is
 * created only when at least one URL was found, so downloadImg does nothing otherwise. An atomic
 * counter, shared by all worker threads, counts successful saves.
 */
package com.fendatro.sdk.hongbao;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.image.DownloadImgUtils;
import com.fendatro.sdk.net.status.BaseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HBManager {

    //红包图片的下载地址
    List<String> urls = new ArrayList<String>();

    /**
     * Stays null when the constructor found no URLs; downloadImg checks for that before submitting
     * work.
     */
    private ThreadPoolExecutor threadPoolExecutor;

    //每保存成功一张图片就加1
    private AtomicInteger savedCount = new AtomicInteger(0);

    public HBManager() {
        if (!TextUtils.isEmpty(BaseInfo.logo_url_big)) {
            urls.add(BaseInfo.logo_url_big);
        }
        if (!TextUtils.isEmpty(BaseInfo.logo_url_big_red)) {
            urls.add(BaseInfo.logo_url_big_red);
        }
        if (!TextUtils.isEmpty(BaseInfo.logo_url_small)) {
            urls.add(BaseInfo.logo_url_small);
        }
        if (!TextUtils.isEmpty(BaseInfo.logo_url_small_red)) {
            urls.add(BaseInfo.logo_url_small_red);
        }

        // With no URLs, return before the pool is built; downloadImg returns at its own empty
        // check in that case.
        if (urls.size() == 0) {
            return;
        }

        //初始化线程池
        threadPoolExecutor = new ThreadPoolExecutor(4, 5, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(2));
    }

    //下载并保存所有红包图片
    public void downloadImg() {
        if (urls.size() == 0) {
            return;
        }
        // Each URL becomes one task. With at most four URLs, each task gets its own core thread,
        // so neither the two-slot queue nor the fifth thread is needed.
        for (int i = 0; i < urls.size(); i++) {
            String hbUrl = urls.get(i);

            if (TextUtils.isEmpty(hbUrl)) {
                Log.i("hongbao url is empty , so return");
                return;
            }
            if (threadPoolExecutor == null) {
                return;
            }

            threadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    //下载图片
                    Bitmap bitmap = DownloadImgUtils.downloadImgByUrl(hbUrl);
                    //保存到本地
                    if (bitmap != null) {
                        // Runs on a pool thread. A null bitmap means the download failed, and then
                        // nothing is saved or counted.
                        boolean isSuccess = HBFileUtils.save(bitmap, hbUrl);

                        //4个图片都保存完成且当前有activity时
                        if (isSuccess && savedCount.incrementAndGet() >= 4
                                && SDK.getInstance().getActivity() != null) {
                            synchronized (HBManager.class) {
                            }
                        }
                    }
                }
            });
        }
    }
}
