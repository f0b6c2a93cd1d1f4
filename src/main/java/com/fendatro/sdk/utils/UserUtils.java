/*
 * Stores an SDKUser as UTF-8 JSON in <LoginInfoUtils.mDir>/<filename>.json and reads it back.
 * saveUserData replaces the whole file on each call. getUserData only parses the file when no
 * gameUser is passed in and BaseInfo.loginReturn holds a non-empty user name. Both methods skip
 * file access when storage permission is missing.
 */
package com.fendatro.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.net.status.BaseInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class UserUtils {


    public static void saveUserData(String filename, SDKUser sdkUser, Context context) {
        // READ is checked only on API 23 and later, WRITE on every version. If either fails, the
        // method returns without saving or logging.
        if ((Build.VERSION.SDK_INT >= 23
                && ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String dataJson = JsonUtils.toJson(sdkUser);

        BufferedWriter out=null;
        String fileParentPath =LoginInfoUtils.mDir.toString();
        File dbDir =new File(fileParentPath);

        // With filename "user", the path is <mDir>/user.json.
        File dbFilePath =new File(fileParentPath+"/"+filename+".json");

        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }
        if (!dbFilePath.exists()) {
            try {

                dbFilePath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try{
            // append=false truncates the file, so each save replaces the previous JSON rather than
            // adding to it.
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dbFilePath, false), "UTF-8"));
            out.write(dataJson);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (out!=null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This is logged on every path past the permission check, including after a caught
        // IOException.
        Log.e("save user success!");

    }

    /**
     * The context for the permission check is chosen in order: the argument, then SDK's
     * application, then SDK's current activity. If all three are null, no permission check is
     * made.
     */
    public static SDKUser getUserData(String filename,Context context,SDKUser gameUser) {
        if(Build.VERSION.SDK_INT>=23) {
            Context cxt=context;
            if(cxt==null) {
                if (SDK.getInstance().application != null) {
                    cxt = SDK.getInstance().application;
                }
            }

            if(cxt==null) {
                Activity activity = SDK.getInstance().getActivity();
                if(activity!=null)
                    cxt=activity;
            }
            if (cxt != null
                    && (ActivityCompat.checkSelfPermission(cxt,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(cxt,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                // When permission is missing, the caller's gameUser comes back unchanged, possibly
                // null.
                return gameUser;
            }
        }
        // A non-null gameUser always takes priority over the stored file. From here on, gameUser
        // is null.
        if(gameUser!=null){
            return gameUser;
        }
        if(BaseInfo.loginReturn==null
                ||BaseInfo.loginReturn.getInfo()==null
                || TextUtils.isEmpty(BaseInfo.loginReturn.getInfo().getUname())){
            // Without login info or with an empty user name, this returns gameUser, which is null
            // at this point.
            return gameUser;
        }
        BufferedReader reader=null;
        String laststr="";
        String fileParentPath =LoginInfoUtils.mDir.toString();
        String dbFilePath =fileParentPath+"/"+filename+".json";

        File dbDir =new File(fileParentPath);
        if (!dbDir.exists()) {
            // A missing folder or file gives null, with no attempt to create it.
            return null;
        }

        File dbFile=new File(dbFilePath);
        if (!dbFile.exists()) {
            return null;
        }


        try {

            FileInputStream in = new FileInputStream(dbFilePath);

            InputStreamReader inputStreamReader = new InputStreamReader(in, "UTF-8");
            reader = new BufferedReader(inputStreamReader);
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                // Line breaks are dropped while joining lines. JSON treats line breaks only as
                // whitespace between tokens, so parsing is unaffected.
                laststr +=tempString;
            }
            reader.close();
            if (TextUtils.isEmpty(laststr)) {
                return null;
            }
        } catch (IOException e) {
            // After an IOException, any text already read still reaches the emptiness check and
            // the parse below.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        if(TextUtils.isEmpty(laststr))
            return null;
        return JsonUtils.fromJson(laststr, SDKUser.class);
    }

}
