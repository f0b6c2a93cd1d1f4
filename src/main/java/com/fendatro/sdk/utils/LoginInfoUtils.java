/*
 * Keeps the list of saved accounts, as account-to-password pairs, in two places: a
 * SharedPreferences string and a JSON file under a base directory chosen when an instance is
 * built. The constructor picks that directory and setFile derives every path from it, so an
 * instance must be created (or setDir called) before any static read or write, or the File fields
 * are still null. Reads prefer the preferences copy and fall back to the file, while saves rewrite
 * both. Both copies hold the same format, a JSON array of one-key objects ordered oldest first and
 * newest last, and the file copy's passwords are encrypted when manifest metadata enables it.
 */
package com.fendatro.sdk.utils;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.sdk.login.LoginBox;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.net.http.ASEUtil;
import com.fendatro.sdk.net.status.BaseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号缓存管理：
 * 账号列表同时保存在SP和存储卡文件中，支持保存账号、读取历史账号、删除某账号，
 * 以及判断旧目录/新目录中的账号文件是否存在
 */
public class LoginInfoUtils {
    /**
     * Base directory for all paths below; setFile must run after every change to it so the derived
     * File fields follow.
     */
    public static File mDir;
    public static File mFendatroDir;
    private static File mTanwanLoginInfoDir;
    public static File mFendatroLoginInfoDir;
    /**
     * Public path of the quick-login file, kept in the same directory as logininfo.ini.
     */
    public static File mFendatroFastLoinInfoFile;
    private static File mTanwanLoginInfoFile;
    private static File mFendatroLoginInfoFile;
    // 转移登录包
    private static File mFendatroTransferDir;
    /**
     * Used instead of mFendatroLoginInfoFile by saveLoginInfosStrToSD when the
     * FENDATRO_LOGIN_TRANSFER_PACKAGE metadata flag is true.
     */
    private static File mFendatroTransferFile;
    private static File mFendatroTransferFlagFile;

    public LoginInfoUtils() {
        // setTargetVersion has to run first because the directory choice below reads
        // BaseInfo.targetVersion.
        Application application = SDK.getInstance().getApplication();
        setTargetVersion(application);

        // SDCARD Exists
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // With no mounted external storage, the app's internal files directory is used, so the
            // account file then lives in private internal storage.
            mDir = application.getFilesDir();
        } else {
            // The app-specific external directory is used only when the device runs Android 10 or
            // later and the app targets Android 11 or later; for example, a device on API 30 with
            // target 29 fails the second test and gets the shared storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && BaseInfo.targetVersion >= Build.VERSION_CODES.R) {
                mDir = application.getExternalFilesDir(null);
            } else {
                mDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
        }
        setFile();

    }

    /**
     * Rebuilds every path from mDir; the fields are fresh objects, so a path captured from these
     * fields before a later setDir still points at the old directory.
     */
    private static void setFile() {
        mFendatroDir = new File(mDir, "fendatro");
        File tanwinDir = new File(mDir, "tanwan");

        mFendatroLoginInfoDir = new File(mFendatroDir, "logininfo");
        mFendatroLoginInfoFile = new File(mFendatroLoginInfoDir, "logininfo.ini");

        /*quick login*/
        mFendatroFastLoinInfoFile = new File(mFendatroLoginInfoDir,"fastlogininfo.ini");

        // 转移登录包专用目录
        mFendatroTransferDir = new File(mFendatroDir,"transferlogininfo");
        mFendatroTransferFile = new File(mFendatroTransferDir, "logininfo.ini");
        mFendatroTransferFlagFile = new File(mFendatroTransferDir, "flag.ini");

        mTanwanLoginInfoDir = new File(tanwinDir, "logininfo");
        mTanwanLoginInfoFile = new File(mTanwanLoginInfoDir, "logininfo.ini");
    }

    /**
     * Stores the app's targetSdkVersion in BaseInfo; if the package lookup fails it stores 0,
     * which makes the constructor's Android 11 test false.
     */
    private void setTargetVersion(Application application) {
        PackageManager manager = application.getPackageManager();
        PackageInfo packageInfo = null;
        int targetType = 0;
        try {
            packageInfo = manager.getPackageInfo(application.getPackageName(),0);
            targetType = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        BaseInfo.targetVersion = targetType;
    }

    /**
     * 账户管理信息进行迁移适配的初始化
     */
    public void init(Application application) {
        // The switch to the app-specific external directory happens only when both the manifest
        // flag and the account_migrate_finish preference are true; otherwise the directory picked
        // by the constructor stays.
        boolean isMigrateAccount = CommonUtils.getBooleanFromMateData(application, "FENDATRO_MIGRAGE_ACCOUNT", false);
        boolean migrateFileStatus = (boolean) SPUtils.get(application, "account_migrate_finish", false);
        if (isMigrateAccount && migrateFileStatus) {
            File dir = application.getExternalFilesDir(null);
            LoginInfoUtils.setDir(dir);
        }
    }

    /**
     * Replaces the base directory for all later reads and writes and rebuilds the derived paths.
     */
    public static void setDir(File dir) {
        mDir = dir;
        setFile();
    }

    /**
     * Always looks under the shared external storage root, whatever mDir currently is, and checks
     * only existence without any permission check.
     */
    public static boolean isOldDirLogininfoExists() {
        File mDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        File mDirFendatro = new File(mDir, "fendatro");
        File mDirLoginInfo = new File(mDirFendatro,"logininfo");
        File mFileLoginInfo = new File(mDirLoginInfo,"logininfo.ini");
        return mFileLoginInfo.exists();
    }

    /**
     * Always looks under the app-specific external directory, independent of mDir.
     */
    public static boolean isNewDirLogininfoExists() {
        File mDir =SDK.getInstance().getApplication().getExternalFilesDir(null);
        File mDirFendatro = new File(mDir, "fendatro");
        File mDirLoginInfo = new File(mDirFendatro,"logininfo");
        File mFileLoginInfo = new File(mDirLoginInfo,"logininfo.ini");
        return mFileLoginInfo.exists();
    }

    /**
     * Each copy is checked and rewritten independently, and only if it contained the account; the
     * remembered last account and password are cleared whenever a copy held the account, even if
     * the removed account was not the remembered one.
     */
    public static void delAccountFormCatch(Context context,String account){
        List<LoginInfo> infoListInSp = getLoginInfoListFromSp(context);
        if (removeDuplicateLoginInfo(infoListInSp,account)) {
            RUtils.setSharePreferences(BaseInfo.gContext, "fendatro_account", "");
            RUtils.setSharePreferences(BaseInfo.gContext, "fendatro_password", "");
            String jsonStr = changeListToStr(infoListInSp);
            saveLoginInfosStrToSp(context, jsonStr);
        }

        // The file list is read decrypted by the two-argument overload, so it has to be encrypted
        // again before it is written back.
        List<LoginInfo> infoListInSD = getLoginInfoListFormSD(mFendatroLoginInfoDir,mFendatroLoginInfoFile);
        if (removeDuplicateLoginInfo(infoListInSD,account)) {
            RUtils.setSharePreferences(BaseInfo.gContext, "fendatro_account", "");
            RUtils.setSharePreferences(BaseInfo.gContext, "fendatro_password", "");
            // 加密
            String jsonStr = changeListToStr(encryptIfEncryptEnable(infoListInSD));
            saveLoginInfosStrToSD(jsonStr);
        }
    }


    /**
     * 对账号密码进行加密(if need)
     * @param listOriginal
     * @return
     */
    private static List<LoginInfo> encryptIfEncryptEnable(List<LoginInfo> listOriginal){
        // Encryption is on only when the application object exists and FENDATRO_ACCOUNT_ENCRYPT is
        // true; a new list is built, so the entries of the input list keep their plain passwords,
        // and only account and password are carried into each new LoginInfo.
        boolean isEncrypt = false;
        Application context = SDK.getInstance().getApplication();
        if (context != null){
            isEncrypt = CommonUtils.getBooleanFromMateData(context,"FENDATRO_ACCOUNT_ENCRYPT",false);
        }

        if (isEncrypt) {
            // 加密
            List<LoginInfo> loginInfoListEncrypt = new ArrayList<>();
            for (int i = 0; i < listOriginal.size(); i++) {
                LoginInfo loginInfo = listOriginal.get(i);
                String password =  loginInfo.getP();
                String passwordEncrypt = ASEUtil.encryptPsd(password);
                LoginInfo loginInfoEncrypt = new LoginInfo(loginInfo.getU(), passwordEncrypt);
                loginInfoListEncrypt.add(loginInfoEncrypt);
            }
            return loginInfoListEncrypt;
        }else {
            return listOriginal;
        }
    }

    /**
     * Exact, case-sensitive match on the account across whichever copy getLoginInfoFormCache
     * returns.
     */
    public static boolean hasAccountFormCache(String account) {
        List<LoginInfo> infoList = getLoginInfoFormCache();
        for (int i = 0; i < infoList.size(); i++) {
            if (infoList.get(i).getU().equals(account)) {
                return true;
            }
        }
        return false;
    }

    public static boolean accountInCacheIsEmpty() {
        // Both sources return a list, so this is true when the preferences copy is empty and the
        // file is empty, missing or unreadable.
        List<LoginInfo> infoList = getLoginInfoFormCache();
        if (infoList == null || infoList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static List<LoginInfo> getLoginInfoFormCache() {
        return getLoginInfoFormCache(true);
    }
    /**
     * 先获取SP缓存里面的账号
     * 如果没有 , 从SD文件里面获取账号
     *
     * @return
     */

    public static List<LoginInfo> getLoginInfoFormCache(boolean decryptIfEncryptEnable) {
        Application app = SDK.getInstance().application;
        List<LoginInfo> fendatroAccountList = getLoginInfoListFromSp(app);
        if (fendatroAccountList.size() == 0) {
            //从存储卡获取
            fendatroAccountList = getLoginInfoListFormSD(mFendatroLoginInfoDir,mFendatroLoginInfoFile,decryptIfEncryptEnable);
        }
        return fendatroAccountList;
    }

    /**
     * Returns the first entry whose account matches exactly, or null when none does.
     */
    public static LoginInfo getLoginInfoMatchedInCatch(String account) {
        List<LoginInfo> loginInfoList = getLoginInfoFormCache();
        for (int i = 0; i < loginInfoList.size(); i++) {
            LoginInfo loginInfo = loginInfoList.get(i);
            if (loginInfo.getU().equals(account)) {
                return loginInfo;
            }
        }
        return null;
    }

    /**
     * Returns an empty string when read permission is missing or on any read error such as a
     * missing file, and creates the directory as a side effect; lines are joined without
     * separators, which suits the single-line JSON this class writes.
     */
    private static String getLoginInfoStrFromSD(File dieFile, File fileFile) {
        String str = "";
        int permission = ActivityCompat.checkSelfPermission(SDK.getInstance().application,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!(permission == PackageManager.PERMISSION_GRANTED)) {
            return str;
        }

        if (!dieFile.exists()) {
            dieFile.mkdirs();
        }
        try {
            BufferedReader br = new BufferedReader(new FileReader(fileFile));
            StringBuffer sb = new StringBuffer();
            String readline = "";
            while ((readline = br.readLine()) != null) {
                sb.append(readline);
            }
            str = sb.toString();
            br.close();
        } catch (Exception e) {
            com.fendatro.sdk.log.Log.e(e.getMessage());
            com.fendatro.sdk.log.Log.e(dieFile.getAbsolutePath() + " is not exists getLoginInfoFormSDCard()");
        }
        return str;
    }

    private static List<LoginInfo> getLoginInfoListFormSD(File dieFile, File fileFile) {
        return getLoginInfoListFormSD(dieFile,fileFile,true);
    }

    /**
     * An empty string gives a new empty list; decryption, when requested, is applied after
     * parsing.
     */
    private static List<LoginInfo> getLoginInfoListFormSD(File dieFile, File fileFile,boolean decryptIfEncryptEnable) {
        String str = getLoginInfoStrFromSD(dieFile, fileFile);
        if (!TextUtils.isEmpty(str)) {
            List<LoginInfo> list = changeStrToList(str);
            if (decryptIfEncryptEnable) {
                list = decryptedIfEncryptEnable(list);
            }
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Mirror of encryptIfEncryptEnable, gated by the same metadata flag; builds new entries
     * holding only account and decrypted password.
     */
    private static List<LoginInfo> decryptedIfEncryptEnable(List<LoginInfo> loginInfosInSD) {

        boolean isEncrypt = false;
        Application context = SDK.getInstance().getApplication();
        if (context != null){
            isEncrypt = CommonUtils.getBooleanFromMateData(context,"FENDATRO_ACCOUNT_ENCRYPT",false);
        }
        if (isEncrypt) {
            // 解密
            List<LoginInfo> loginInfosInSDdncrypted = new ArrayList<>();
            for (int i = 0; i < loginInfosInSD.size(); i++) {
                LoginInfo loginInfoEncrypted = loginInfosInSD.get(i);
                String passwordEncrypted = loginInfoEncrypted.getP();
                String passwordOriginal = ASEUtil.decryptPsd(passwordEncrypted);
                LoginInfo loginInfoDecrypted = new LoginInfo(loginInfoEncrypted.getU(), passwordOriginal);
                loginInfosInSDdncrypted.add(loginInfoDecrypted);
            }
            return loginInfosInSDdncrypted;
        }else {
            return loginInfosInSD;
        }
    }

    /**
     * Single-password form of the same metadata-gated decryption, for callers holding a password
     * read from the file copy.
     */
    public static String decryptePasswordIfEncryptEnable(String passwordOriginal){
        boolean isEncrypt = false;
        Application context = SDK.getInstance().getApplication();
        if (context != null){
            isEncrypt = CommonUtils.getBooleanFromMateData(context,"FENDATRO_ACCOUNT_ENCRYPT",false);
        }
        if (isEncrypt) {
            return ASEUtil.decryptPsd(passwordOriginal);
        }else {
            return passwordOriginal;
        }
    }

    private static String getLoginInfoStrFromSp(Context context) {
        String loginlistStr = RUtils.getStringKeyForValue(context, "fendatro_account_list");
        return loginlistStr;
    }

    private static List<LoginInfo> getLoginInfoListFromSp(Context context) {
        String loginlistStr = getLoginInfoStrFromSp(context);
        return changeStrToList(loginlistStr);
    }

    /**
     * First records the last login (account, password, save flag) in preferences, then moves the
     * account to the end of both lists; for example, a list [a, b] becomes [b, a] after logging in
     * as a. The file list is read decrypted and re-encrypted before writing.
     */
    public static void saveLoginInfoToCache(Context context, LoginBox loginBox, boolean isSave) {
        String account = loginBox.getAccount();
        String password = loginBox.getPassWord();
        RUtils.setSharePreferences(context, "fendatro_account", account);
        RUtils.setSharePreferences(context, "fendatro_password", password);
        RUtils.setSharePreferences(context, "fendatro_issave", isSave);

        // 保存SP
        List<LoginInfo> loginInfosInSp = getLoginInfoListFromSp(context);
        List<LoginInfo> loginInfosInSpAfterRemoveDuplicate = removeDuplicateLoginInfoAndAddToLatest(loginInfosInSp,loginBox);
        String newloginInfosInSp = changeListToStr(loginInfosInSpAfterRemoveDuplicate);
        saveLoginInfosStrToSp(context, newloginInfosInSp);

        // 保存SD
        List<LoginInfo> loginInfosInSD = getLoginInfoListFormSD(mFendatroLoginInfoDir,mFendatroLoginInfoFile);
        List<LoginInfo> newloginInfosInSDAfterRemoveDuplicate = removeDuplicateLoginInfoAndAddToLatest(loginInfosInSD,loginBox);
        List<LoginInfo> loginInfosAfterEncrypt = encryptIfEncryptEnable(newloginInfosInSDAfterRemoveDuplicate);
        String newloginInfosInSDEncrypt = changeListToStr(loginInfosAfterEncrypt);
        saveLoginInfosStrToSD(newloginInfosInSDEncrypt);

    }


    /**
     * Replaces both copies wholesale with the given list: preferences in plain text, the file
     * encrypted when enabled.
     */
    public static void saveLoginInfoListToCache(Context context,List<LoginInfo> loginInfoList) {
        // 保存SP
        String newloginInfosInSp = changeListToStr(loginInfoList);
        saveLoginInfosStrToSp(context, newloginInfosInSp);

        // 保存SD
        List<LoginInfo> loginInfosAfterEncrypt = encryptIfEncryptEnable(loginInfoList);
        String newloginInfosInSDEncrypt = changeListToStr(loginInfosAfterEncrypt);
        saveLoginInfosStrToSD(newloginInfosInSDEncrypt);
    }

    private static void saveLoginInfosStrToSp(Context context, String infosStr) {
        RUtils.setSharePreferences(context, "fendatro_account_list", infosStr);
    }

    /**
     * Returns silently without write permission. Only this write path consults the transfer flag;
     * every read in this class uses mFendatroLoginInfoFile.
     */
    private static void saveLoginInfosStrToSD(String str) {
        int permission = ActivityCompat.checkSelfPermission(SDK.getInstance().application,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!(permission== PackageManager.PERMISSION_GRANTED)){
            return;
        }

        File dirFile;
        File fileFile;
        if (CommonUtils.getBooleanFromMateData(SDK.getInstance().application, "FENDATRO_LOGIN_TRANSFER_PACKAGE")) {
            dirFile = mFendatroTransferDir;
            fileFile = mFendatroTransferFile;
        } else {
            dirFile = mFendatroLoginInfoDir;
            fileFile = mFendatroLoginInfoFile;
        }

        try {
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // Opening the stream truncates any existing file, so the whole list is rewritten each
            // time.
            FileOutputStream fos = new FileOutputStream(fileFile);
            fos.write(str.getBytes());
            fos.close();
        } catch (Exception e) {
            com.fendatro.sdk.log.Log.e(e.getMessage().toString());
            e.printStackTrace();
        }
    }

    /**
     * Each object is expected to hold one key; with several keys the loop keeps overwriting, so
     * the last name iterated wins, and objects with no keys are skipped. On malformed JSON the
     * error is logged and the entries parsed so far are returned; for example,
     * [{"a":"1"},{"b":"2"}] gives (a,1) and (b,2).
     */
    private static List<LoginInfo> changeStrToList(String jsonStr) {
        List<LoginInfo> datas = new ArrayList<LoginInfo>();
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.getJSONObject(i);
                JSONArray names = itemObject.names();
                if (names != null) {
                    LoginInfo info = new LoginInfo();
                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j);
                        String value = itemObject.getString(name);
                        info.setU(name);
                        info.setP(value);
                    }
                    datas.add(info);
                }
            }
        } catch (JSONException e) {
            com.fendatro.sdk.log.Log.e(e.getMessage());
        }
        return datas;
    }

    /**
     * Entries with an empty account or empty password are dropped, so an account saved with an
     * empty password is never persisted; empty input gives "[]".
     */
    private static String changeListToStr(List<LoginInfo> datas) {
        JSONArray mJsonArray = new JSONArray();
        for (int i = 0; i < datas.size(); i++) {
            JSONObject object = new JSONObject();
            LoginInfo loginInfo = datas.get(i);
            if (!TextUtils.isEmpty(loginInfo.getU()) && !TextUtils.isEmpty(loginInfo.getP())) {
                try {
                    object.put(loginInfo.getU(), loginInfo.getP());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mJsonArray.put(object);
            }
        }
        return mJsonArray.toString();
    }

    /**
     * Uses the newest entry, the list's last element, when the list has entries; otherwise falls
     * back to the remembered preference keys and returns the password only if the save flag was
     * set.
     */
    public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> list) {
        LoginInfo info = new LoginInfo();
        String userName = RUtils.getStringKeyForValue(context, "fendatro_account");
        String password = RUtils.getStringKeyForValue(context, "fendatro_password");
        boolean isSave = RUtils.getStringKeyForBoolValue(context, "fendatro_issave");
        if (list != null && list.size() > 0) {
            info = list.get(list.size() - 1);
        } else {
            info.setU(userName);
            if (isSave) {
                info.setP(password);
            } else {
                info.setP("");
            }
        }
        return info;
    }

    /**
     * 1.移除旧的重复的,2.将新的添加到最后
     * 
     * @param loginInfoList
     * @param loginBox
     * @return
     */

    private static List<LoginInfo> removeDuplicateLoginInfoAndAddToLatest(List<LoginInfo> loginInfoList,
            LoginBox loginBox) {

        // The new entry also carries login way and icon id, which the two-argument encrypt and
        // decrypt paths do not keep.
        LoginInfo info = new LoginInfo(loginBox.getAccount(), loginBox.getPassWord(), loginBox.getLoginWay(),loginBox.getIconId());

        // Mutates and returns the caller's list: the old entry is removed, then the new one is
        // appended as the latest.
        removeDuplicateLoginInfo(loginInfoList, loginBox.getAccount());
        loginInfoList.add(info);

        return loginInfoList;
    }


    /**
     * Removes only the first matching entry and reports whether one was found; further duplicates
     * stay in the list.
     */
    private static boolean removeDuplicateLoginInfo(List<LoginInfo> loginInfoList,String account) {
        for (int i = 0; i < loginInfoList.size(); i++) {
            if (loginInfoList.get(i).getU().equals(account)) {
                loginInfoList.remove(i);
                return true;
            }
        }
        return false;
    }

    // 设置转移登录包的标记文件
    private static void setTransferFlagFile() {
        try {
            String falg = "true";
            if (!mFendatroTransferDir.exists()) {
                mFendatroTransferDir.mkdirs();
            }

            // Creates the transfer directory if needed and overwrites the flag file with the text
            // "true".
            FileOutputStream fos = new FileOutputStream(mFendatroTransferFlagFile);
            fos.write(falg.getBytes());
            fos.close();
        } catch (Exception e) {
            com.fendatro.sdk.log.Log.e(e.getMessage());
            e.printStackTrace();
        }
    }
}
