/*
 * Captures the activity's screen with Falcon into a PNG file named <LoginInfoUtils.mDir>/<app
 * name>/<epoch seconds>.png. It then broadcasts a media-scanner request for that file. On Android
 * Q and later it also decodes the file and stores a copy in the MediaStore gallery through
 * saveImageToGallery. createFile prepares the folder and the file that Falcon writes into, and
 * getRealPath supplies the root folder. If storage permission is missing, the capture returns
 * false before any file is touched.
 */
package com.fendatro.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;

import com.jraska.falcon.Falcon;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ScreenshotUtils {

    //保存图片到相册
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String dirName) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // dirName is used as the file name stem, so "1700000123" becomes "1700000123.png" under
        // Pictures/fendatro.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, dirName + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/fendatro");
        // IS_PENDING 1 keeps the new entry hidden from other apps while the PNG bytes are written.
        // It is set back to 0 after the stream closes.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        try {
            String savedImageURL = null;
            // RELATIVE_PATH and IS_PENDING are Android Q columns, so only this branch uses values.
            // Older versions go through insertImage, which takes a title and a description
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    OutputStream outputStream =contentResolver.openOutputStream(uri);
                    if (outputStream != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.close();
                        values.clear();
                        values.put(MediaStore.Images.Media.IS_PENDING, 0);
                        contentResolver.update(uri, values, null, null);
                        return true;
                    }
                }
                // Reached when insert or openOutputStream returns null, in which case no image
                // data is written.
                return false;
            } else {
                savedImageURL = MediaStore.Images.Media.insertImage(contentResolver, bitmap, dirName, "Image saved by fendatro");
                return savedImageURL != null;
            }
        }catch (IOException e){
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copytocustompicturelib(Activity context) throws Exception {
        // READ_EXTERNAL_STORAGE is only checked on API 23 and later, but a missing
        // WRITE_EXTERNAL_STORAGE fails on every version.
        if ((Build.VERSION.SDK_INT >= 23
                && ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Whole seconds since the epoch, e.g. 1700000123456 ms gives "1700000123". This name is
        // used for the file and the gallery entry, so two captures in the same second share a
        // name.
        String date=System.currentTimeMillis()/1000+"";
        File myCaptureFile  = createFile(context,CommonUtils.getAppName(context), date+".png");
        Falcon.takeScreenshot(context,myCaptureFile);
        Uri localUri = Uri.fromFile(myCaptureFile);
        Intent localIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        context.sendBroadcast(localIntent);
        // On Q and later the result depends on the MediaStore copy. Below Q, true is returned once
        // the broadcast is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(myCaptureFile.exists()){
                Bitmap bitmap=BitmapFactory.decodeFile(myCaptureFile.getAbsolutePath());
                return saveImageToGallery(context,bitmap,date);
            }else {
                return false;
            }
        }
        return true;

    }

    /**
     * The results of mkdirs and createNewFile are not checked. An existing file with the same name
     * is returned as it is.
     */
    public static File createFile(Context context,String forderName, String fileName) throws IOException {
        String subForder = getRealPath(context) + "/" +forderName + "/";
        File forder = new File(subForder);
        if (!forder.exists()) {
            forder.mkdirs();
        }
        File myCaptureFile = new File(subForder, fileName);
        if(!myCaptureFile.exists())
            myCaptureFile.createNewFile();
        return myCaptureFile;
    }


    /**
     * context is ignored. The root is LoginInfoUtils.mDir, the same folder UserUtils stores its
     * JSON files in.
     */
    public static String getRealPath(Context context) {
        return LoginInfoUtils.mDir.toString();
    }
}
