/*
 * Singleton that writes, reads, deserializes and deletes one file described by a FileIODriver.
 * Each operation first checks storage permission, then uses the driver's parent path as the
 * directory and parent path plus file name as the file. Failures come back as return values, not
 * exceptions: write returns false, readObject returns null, and read returns "" or null depending
 * on where it stops. Objects stored by write must be read with readObject, and text with read.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.renreria.crash.PermissionUtil;

public class FileIOUtils {

    /**
     * Created eagerly when the class loads and shared through getInstance.
     */
    private static FileIOUtils fileIOUtils = new FileIOUtils();

    private boolean checkStoagePermission(Context context) {
        // Runtime permissions exist only from API 23, so older versions count as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtil.checkStoragePermissionGranted(context)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 保存文件
     *
     * @param context
     * @param fileIODriver
     * @return
     */
    public boolean write(Context context, FileIODriver fileIODriver) {
        if (!checkStoagePermission(context)) {
            return false;
        }
        boolean suc = false;

        try {
            String fileName = fileIODriver.getFileName();
            String strFilePath = getPath(context, fileIODriver);
            // An empty parent path aborts the write with false before any file is touched.
            if (TextUtils.isEmpty(strFilePath)) {
                return suc;
            }
            File dir = new File(strFilePath);
            // Example: parent "/sdcard/x/" and name "a.ini" give "/sdcard/x/a.ini". A parent
            // without the trailing slash would give "/sdcard/xa.ini".
            File outFile = new File(strFilePath + fileName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!outFile.exists()) {
                outFile.createNewFile();
            }
            // Object takes precedence over content. In both branches, opening a FileOutputStream
            // truncates any existing file.
            if (fileIODriver.getObject() != null) {//写入对象
                FileOutputStream outStream = new FileOutputStream(outFile);
                ObjectOutputStream oos = new ObjectOutputStream(outStream);
                oos.writeObject(fileIODriver.getObject());
                outStream.close();
                oos.close();
            } else {//写入文件内容
                FileOutputStream fos = new FileOutputStream(outFile);
                // getBytes() encodes with the platform default charset.
                fos.write(fileIODriver.getContent().getBytes());
                fos.close();
            }
            suc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suc;
    }

    /**
     * 读取文件
     *
     * @param context
     * @param fileIODriver
     * @return
     */
    public String read(Context context, FileIODriver fileIODriver) {
        if (!checkStoagePermission(context)) {
            return "";
        }
        String strFilePath = getPath(context, fileIODriver);
        if (TextUtils.isEmpty(strFilePath)) {
            return "";
        }
        File dir = new File(strFilePath);
        File outFile = new File(strFilePath + fileIODriver.getFileName());
        // A missing directory is created, but null is returned because no file can exist inside it
        // yet.
        if (!dir.exists()) {
            dir.mkdirs();
            return null;
        }
        if (!outFile.exists()) {
            return null;
        }
        try {
            BufferedReader br = new BufferedReader(new FileReader(outFile));

            StringBuffer sb = new StringBuffer();

            String readline = "";

            // readLine drops line terminators, so a file holding "a\nb" is returned as "ab".
            while ((readline = br.readLine()) != null) {
                sb.append(readline);
            }

            String str = sb.toString();

            br.close();

            return str;
        } catch (Exception e) {
            // Any read error gives null, unlike the "" returned by the permission and path checks
            // above.
            return null;
        }
    }

    /**
     * 读取文件--对象
     *
     * @param context
     * @param fileIODriver
     * @return
     */
    public Object readObject(Context context, FileIODriver fileIODriver) {
        if (!checkStoagePermission(context)) {
            return null;
        }
        String strFilePath = getPath(context, fileIODriver);
        if (TextUtils.isEmpty(strFilePath)) {
            return null;
        }
        File dir = new File(strFilePath);
        File inFile = new File(strFilePath + fileIODriver.getFileName());
        if (!dir.exists()) {
            dir.mkdirs();
            return null;
        }
        if (!inFile.exists()) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(inFile);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The stored object must be deserializable with classes available here. Any failure is
            // printed and null is returned.
            Object object = ois.readObject();
            fis.close();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除文件
     *
     * @param context
     * @param fileIODriver
     */
    public void delete(Context context, FileIODriver fileIODriver) {
        if (!checkStoagePermission(context)) {
            return;
        }
        String strFilePath = getPath(context, fileIODriver);
        if (TextUtils.isEmpty(strFilePath)) {
            return;
        }
        File dir = new File(strFilePath);
        File outFile = new File(strFilePath + fileIODriver.getFileName());
        // Unlike read and readObject, delete does not create a missing directory.
        if (!dir.exists()) {
            return;
        }
        if (outFile.exists()) {
            outFile.delete();
        }
    }


    /**
     * The directory comes solely from the driver's parent path.
     */
    private String getPath(Context context, FileIODriver fileIODriver) {
        String strFilePath = fileIODriver.getFileParentPath();

        return strFilePath;
    }

    public static FileIOUtils getInstance() {
        return fileIOUtils;
    }
}
