/*
 * Persists one fast-login account as a single-entry JSON object that maps the account name to its
 * password, for example {"user1":"abc"}. Saving always writes it to shared preferences under
 * fendatro_fast_login_account. When external-storage write permission is granted, it also writes
 * the same text to the LoginInfoUtils file, and deleting clears both places the same way. Reading
 * uses the file when read permission is granted and preferences otherwise, then turns the first
 * JSON key and its value into a LoginInfo.
 */
package com.fendatro.sdk.login.fastlogin;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FastLoginAccountUtils {

    /**
     * The file is overwritten, not appended, so only the latest account remains. Any I/O failure
     * is printed, and the preference copy written just before still stands.
     */
    public void saveLoginStrToCache(String key, String value) {

        String loginInfoStr = changeObjToStr(key, value);
        Application mApp = SDK.getInstance().application;
        if (mApp == null) {
            return;
        }
        RUtils.setSharePreferences(mApp, "fendatro_fast_login_account", loginInfoStr);

        //具备权限
        if (ActivityCompat.checkSelfPermission(mApp, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            File folder = LoginInfoUtils.mFendatroLoginInfoDir;
            File loginFile = LoginInfoUtils.mFendatroFastLoinInfoFile;


            try {
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(loginFile);
                fos.write(loginInfoStr.getBytes());
                fos.close();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * With write permission, the file is deleted only if both folder and file exist. A missing
     * folder or file is treated as already deleted, after the preference entry has been emptied.
     */
    public void deleteFastLogin() {

        Application mApp = SDK.getInstance().application;
        if (mApp == null) {
            return;
        }
        RUtils.setSharePreferences(mApp, "fendatro_fast_login_account", "");

        if (ActivityCompat.checkSelfPermission(mApp, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            File folder = LoginInfoUtils.mFendatroLoginInfoDir;
            File loginFile = LoginInfoUtils.mFendatroFastLoinInfoFile;

            if (!folder.exists()) {
                return;
            }

            if (!loginFile.exists()) {
                return;
            }

            try {
                loginFile.delete();
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The source depends on read permission alone. With permission, a missing file yields an empty
     * string and therefore null, without falling back to the preference copy.
     */
    public LoginInfo getLoginInfo() {
        String loginlistStr = "";
        Application mApp = SDK.getInstance().application;
        if (mApp == null) {
            return null;
        }

        if (ActivityCompat.checkSelfPermission(mApp, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            loginlistStr = RUtils.getStringKeyForValue(mApp, "fendatro_fast_login_account");
        } else {
            loginlistStr = getLoginStrFromSD();
        }
        return changeStrToObj(loginlistStr);

    }


    /**
     * Returns an empty string when permission, folder or file is missing, and null only when the
     * application is absent. Lines are joined with no separator, which matches the single-line
     * JSON that saveLoginStrToCache writes.
     */
    private String getLoginStrFromSD() {
        Application mApp = SDK.getInstance().application;
        if (mApp == null) {
            return null;
        }
        String result = "";

        if (ActivityCompat.checkSelfPermission(mApp, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            File folder = LoginInfoUtils.mFendatroLoginInfoDir;
            File loginFile = LoginInfoUtils.mFendatroFastLoinInfoFile;
            if (!folder.exists()) {
                return result;
            }

            if (!loginFile.exists()) {
                return result;
            }

            try {

                FileReader fileReader = new FileReader(loginFile);
                BufferedReader br = new BufferedReader(fileReader);
                String readline = "";
                //读取文件中的内容
                StringBuffer sb = new StringBuffer();
                while ((readline = br.readLine()) != null) {
                    sb.append(readline);
                }

                result = sb.toString();
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        return result;
    }

    /**
     * Only the first name of the object is read. Malformed JSON, or an empty object whose names()
     * is null, is caught and gives null. For {"user1":"abc"}, setU receives user1 and setP
     * receives abc.
     */
    private LoginInfo changeStrToObj(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        LoginInfo loginInfo = null;

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray names = jsonObject.names();
            String key = names.getString(0);
            String value = jsonObject.getString(key);
            loginInfo = new LoginInfo();
            loginInfo.setU(key);
            loginInfo.setP(value);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return loginInfo;
    }

    /**
     * If put throws, an empty string is returned, and getLoginInfo later reads that as no stored
     * account.
     */
    private String changeObjToStr(String key, String value) {

        String result = "";

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(key, value);
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return result;
    }


}
