/*
 * Small helpers that look up resource ids by name, read the display size in pixels, and check for
 * or read files in assets.
 */
package com.welrinex.permission;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源、屏幕与 assets 的工具方法
 */
public class NbxUtils {

    /**
     * 按名字查资源 id，找不到时为 0
     */
    public static int addRInfo(Context context, String type, String name) {
        // The parameters come in as type then name, but getIdentifier takes name, type, package;
        // addRInfo(ctx, "id", "nbx_permission_title") looks up R.id.nbx_permission_title of this
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isFileExistInAssets(Context context, String fileName) {
        try {
            // Opening succeeds only for an existing file, so the stream is closed at once and only
            // the outcome is used.
            InputStream inputStream = context.getAssets().open(fileName);
            inputStream.close();
            return true;
        } catch (IOException e) {
            Log.i("nbx", "assets file not found:" + fileName);
            return false;
        }
    }

    /**
     * 读出 assets 文件的全部内容（UTF-8），读不到时为空字符串
     */
    public static String readFromAssets(Context context, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            // Decoding after all bytes are collected keeps a multi-byte character that is split
            // across two 1024-byte reads intact.
            return outputStream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
