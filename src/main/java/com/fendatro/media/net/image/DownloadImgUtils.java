/*
 * Fetches an image over HTTP with HttpURLConnection and either decodes it to a Bitmap or streams
 * the raw bytes to a file. The three downloadImgByUrl overloads each open their own connection and
 * share no state. The ImageView overload decodes twice from one marked buffered stream: first for
 * bounds, then scaled by the sample size ImageSizeUtil computes from the view. Failures print the
 * stack trace and come back as a null bitmap or a false return.
 */
package com.fendatro.media.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImgUtils {
    /**
     * 由图片的地址查询图片的位图
     */
    public static Bitmap downloadImgByUrl(String urlpath) {
        Bitmap bmp = null;
        HttpURLConnection httpURLcon;
        try {
            URL url = new URL(urlpath);
            httpURLcon = (HttpURLConnection) url.openConnection();
            InputStream is = new BufferedInputStream(httpURLcon.getInputStream());
            is.mark(is.available());
            is.reset();
            // BitmapFactory returns null when the bytes are not a decodable image, so callers get
            // null both for that case and for any exception caught below.
            bmp = BitmapFactory.decodeStream(is);
            httpURLcon.disconnect();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            bmp = null;
        }
        return bmp;
    }

    /**
     * 由图片的地址查询图片的位图，按ImageView的尺寸压缩
     */
    public static Bitmap downloadImgByUrl(String urlpath, ImageView imageview) {
        Bitmap bmp = null;
        HttpURLConnection httpURLcon;
        InputStream is = null;
        try {
            URL url = new URL(urlpath);
            httpURLcon = (HttpURLConnection) url.openConnection();
            is = new BufferedInputStream(httpURLcon.getInputStream());
            // BufferedInputStream keeps every byte read since mark and grows its buffer as needed,
            // so this unbounded read limit lets reset() rewind past the bounds pass however large
            // the image is.
            is.mark(Integer.MAX_VALUE);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the first decode allocates no pixels and only fills
            // outWidth and outHeight, which the sample-size calculation reads.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            ImageSizeUtil.ImageSize imageSize = ImageSizeUtil.getImageViewSize(imageview);
            // 计算inSampleSize
            options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, imageSize.width, imageSize.height);

            // The bounds pass consumed the stream, so the flag must be cleared and the stream
            // rewound to the mark before the real decode; an inSampleSize of 2 decodes at half
            // width and half height.
            options.inJustDecodeBounds = false;
            is.reset();
            bmp = BitmapFactory.decodeStream(is, null, options);
            httpURLcon.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            bmp = null;
        } finally {
            // Closing here covers both success and failure; a close error is ignored because the
            // bitmap result is already decided.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return bmp;
    }

    /**
     * 由图片的地址下载图片并保存到文件
     */
    public static boolean downloadImgByUrl(String urlpath, File file) {
        HttpURLConnection httpURLcon;
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(urlpath);
            httpURLcon = (HttpURLConnection) url.openConnection();
            is = httpURLcon.getInputStream();
            fileOutputStream = new FileOutputStream(file);
            // Bytes are copied in chunks of at most 512 until read returns -1, so a 1300-byte body
            // takes at least three writes, for example 512, 512 and 276, or more if reads return
            // short.
            byte[] buffer = new byte[512];
            int length;
            while ((length = is.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a bad URL or an unwritable file, yields false after the
            // stack trace is printed; the finally block still closes both streams.
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        // True is returned only after the whole stream has been copied and flushed.
        return true;
    }
}
