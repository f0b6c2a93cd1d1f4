/*
 * Caches bitmaps in internal storage, keyed by their source URL. save writes a bitmap as a PNG and
 * get decodes it back. Both derive the same path through getFile.
 */
package com.fendatro.sdk.hongbao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.utilss.MD5;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 红包悬浮球图片的本地缓存：按图片地址保存在 files/hongbao 下
 */
public class HBFileUtils {

    private static final String DIR_NAME = "hongbao";

    /**
     * 保存图片，成功返回 true
     */
    public static boolean save(Bitmap bitmap, String url) {
        File file = getFile(url);
        // A null bitmap, an empty URL or a missing application context all return false without
        // touching storage.
        if (bitmap == null || file == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output; saving again
            // for the same URL overwrites the file.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            Log.e("save hongbao img failed : " + e.getMessage());
            return false;
        } finally {
            // The stream is closed on every path, including when compress fails or throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取已保存的图片，没有时返回 null
     */
    public static Bitmap get(String url) {
        File file = getFile(url);
        if (file == null || !file.exists()) {
            return null;
        }
        // decodeFile returns null for a file it cannot decode, so callers must still check for
        // null.
        return BitmapFactory.decodeFile(file.getPath());
    }

    private static File getFile(String url) {
        Context context = SDK.getInstance().getApplication();
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // The name is the MD5 string of the URL plus .png, so the same URL always maps to the same
        // file and URL characters never reach the file system.
        return new File(new File(context.getFilesDir(), DIR_NAME), MD5.getMD5String(url) + ".png");
    }
}
