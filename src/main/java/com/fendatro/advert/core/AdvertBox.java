/*
 * Manages a cache of ad videos stored as <videoHash>.mp4 directly in the app's files directory.
 * save writes a downloaded stream there, and checkAdvert looks a video up by hash and refreshes
 * its modification time. deleteOldestAdvert trims the cache by removing the least recently
 * modified file, and delete removes a named entry. Because lookups refresh the time, recently used
 * videos are not the first to be evicted.
 */
package com.fendatro.advert.core;

import android.text.TextUtils;

import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.data.WzAdParams;
import com.fendatro.advert.common.util.log.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AdvertBox {

    //只检查 不删除
    public boolean checkAdvert(String hashCode){
        if (TextUtils.isEmpty(hashCode)) {
            return false;
        }

        boolean isExist = false;

        // The filter lists only non-directory entries whose path ends in .mp4, compared in lower
        // case.
        File[] files = ContextHolder.getContext().getFilesDir().listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.isDirectory()) {
                    return false;
                }
                return file.toString().toLowerCase().endsWith(".mp4");
            }
        });
        if (files != null && files.length != 0) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(".mp4")) {
                    // The hash is the name up to the first dot, so "abc.mp4" yields "abc". A match
                    // touches lastModified, so eviction treats that video as recently used.
                    String name = f.getName().split("\\.")[0];
                    if (name.equals(hashCode)) {
                        isExist = true;
                        f.setLastModified(System.currentTimeMillis());
                        return isExist;
                    }
                }
            }
        }
        return isExist;

    }
    public boolean delete(String file) {
        if(TextUtils.isEmpty(file)){
            return false;
        }
        boolean isDele = false;

        File[] files = ContextHolder.getContext().getFilesDir().listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.isDirectory()) {
                    return false;
                }
                return file.toString().toLowerCase().endsWith(".mp4");
            }
        });
        for (int i = 0; i < files.length; i++) {
            // Matches by substring and removes only the first hit in listing order.
            if(files[i].getName().contains(file)){
                files[i].delete();
                isDele = true;
                Log.i( "advert hashcode "+file +" is not compeleted and bad , delete it");
                break;
            }
        }
        return isDele;
    }
    //删掉最老的一个广告
    public void deleteOldestAdvert() {
        File[] files = ContextHolder.getContext().getFilesDir().listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.isDirectory()) {
                    return false;
                }
                return file.toString().toLowerCase().endsWith(".mp4");
            }
        });
        if (files == null) {
            return;
        }else  if(files.length <=5){
            Log.i( "advert cache number <5 , don't delete");
            return;
        }else {
            Log.i( "advert cache number >5 ,  delete");

        }
        long millis = 0;
        int index = 0;
        // Keeps the smallest lastModified: for times 300, 100, 200 it settles on index 1 and
        // deletes that file.
        for (int i = 0; i < files.length; i++) {
            long lastModified = files[i].lastModified();
            if (millis == 0) {
                millis = lastModified;
            } else if (lastModified < millis) {
                millis = lastModified;
                index = i;
            }

        }
        files[index].delete();

    }

    // 将视频流写入文件，返回错误信息
    public String save(WzAdParams adParams, InputStream is, long contentLength) {
        // An empty return means success. Otherwise it holds the exception message, including one
        // raised while closing the output.
        String retInfo = "";
        final String dir = ContextHolder.getContext().getFilesDir() + "";
        FileOutputStream os = null;
        byte[] buf = new byte[2048];
        int len = 0;
        try {
            File dir1 = new File(dir);

            File file = new File(dir1, adParams.getVideoHash() + ".mp4");
            // Rejects a video hash that would resolve outside the files directory, such as one
            // with "../" segments.
            if (!isInsideDir(dir1, file)) {
                throw new IOException("video file name is outside of files dir");
            }

            os = new FileOutputStream(file);

            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();

        } catch (Exception e) {
            e.printStackTrace();
            retInfo = e.getMessage();
        } finally {

            // The input stream is closed here as well, so callers hand over ownership of it.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    retInfo = e.getMessage();
                    e.printStackTrace();
                }
            }
        }

        return retInfo;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator stops a sibling directory such as files2 from passing the prefix
        // check against files.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
}
