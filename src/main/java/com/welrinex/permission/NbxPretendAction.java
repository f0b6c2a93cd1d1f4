/*
 * Performs a sample action once a permission is granted: storage grants go to a file on external
 * storage, and phone-state grants read the device's ANDROID_ID into the public static field. The
 * static initializer fixes both paths before any method runs. The file step reads and logs the
 * file if it exists, and otherwise creates it with a fixed JSON record, so a second storage grant
 * logs what the first one wrote.
 */
package com.welrinex.permission;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class NbxPretendAction {
    private static final File mDirFile;
    private static final File mFileFile;
    private static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    private static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static String ANDROID_ID;

    /**
     * Denied results return at once, and permissions other than the two constants are logged and
     * then ignored.
     */
    public static void handlePermissionResult(Context context, String permission, boolean agree) {
        if (!agree)
            return;

        Log.i("nbx", "handle " + permission + " action");
        if (WRITE_EXTERNAL_STORAGE.equals(permission))
            readUserInfoFromSD();
        else if (READ_PHONE_STATE.equals(permission))
            readMachineInfo(context);
    }

    private static void readMachineInfo(Context context) {
        ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static void readUserInfoFromSD() {
        // Without the directory, the FileWriter below would fail with an IOException, which is
        // caught and printed.
        if (!mDirFile.exists())
            mDirFile.mkdirs();

        if (mFileFile.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(mFileFile));
                StringBuilder sbBuilder = new StringBuilder();
                String line;
                // readLine drops line breaks, so a multi-line file is logged as one joined string.
                while (null != (line = reader.readLine()))
                    sbBuilder.append(line);

                reader.close();
                Log.i("nbx", sbBuilder.toString());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                BufferedWriter writer = new BufferedWriter(new FileWriter(mFileFile));
                writer.write("{\"username\":\"nbxtest\", \"password\": \"123456\"}");
                writer.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    static {
        mDirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/nbx");
        mFileFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/nbx/nbx_userinfo.ini");
    }
}
