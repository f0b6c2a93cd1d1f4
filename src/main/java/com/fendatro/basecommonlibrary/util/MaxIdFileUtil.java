/*
 * Saves and loads a list of MaxIdAccount as a JSON array in the file max_id.ini under the app's
 * internal files directory. putMax_id serializes the list and overwrites the file, and
 * getInfoFormCache reads the whole file and parses it back. For example, account "a1" with max_id
 * "100" and unread true is written as [{"a1":{"100":true}}]. A missing, empty or unreadable file
 * gives an empty list rather than an exception, and parse errors are logged and swallowed.
 */
package com.fendatro.basecommonlibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fendatro.basecommonlibrary.model.MaxIdAccount;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaxIdFileUtil {
    public static void putMax_id(Context context, List<MaxIdAccount> maxIdAccountList) {
        String jsonString = listToJSon(maxIdAccountList);
        MaxIdFileUtil.addStrToCache(context, jsonString);
    }

    /**
     * Builds one single-key object per entry. If a put throws, the error is logged and the object,
     * possibly empty, is still appended, so the array keeps the list's order and length.
     */
    private static String listToJSon(List<MaxIdAccount> datas) {
        JSONArray mJsonArray = new JSONArray();
        for (int i = 0; i < datas.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                JSONObject maxidObject = new JSONObject();

                String account = datas.get(i).getAccount();
                String max_id = datas.get(i).getMaxIdWraper().getMax_id();
                boolean isUnRead = datas.get(i).getMaxIdWraper().isUnRead();
                maxidObject.put(max_id, isUnRead);
                object.put(account, maxidObject);
            } catch (JSONException e) {
                Log.e("fendatro", e.getMessage().toString());
                e.printStackTrace();
            }
            mJsonArray.put(object);
        }
        return mJsonArray.toString();
    }

    public static void addStrToCache(Context context, String content) {
        String path = context.getFilesDir()
                .getPath();
        String fileName = path + "/max_id.ini";
        File mDirFile = new File(path);
        File mFileFile = new File(fileName);
        try {
            if (!mDirFile.exists()) {
                mDirFile.mkdirs();
            }

            // The stream opens without append, so each save replaces the whole file rather than
            // adding to it.
            FileOutputStream fos = new FileOutputStream(mFileFile);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            Log.e("fendatro", e.getMessage().toString());
            e.printStackTrace();
        }
    }

    /**
     * The files directory is created if absent, but a missing file throws in the FileReader
     * constructor. The catch then leaves json as "", and the method returns an empty list.
     */
    public static List<MaxIdAccount> getInfoFormCache(Context context) {
        String path = context.getFilesDir()
                .getPath();
        String fileName = path + "/max_id.ini";
        File mDirFile = new File(path);
        File mFileFile = new File(fileName);
        String json = "";
        if (!mDirFile.exists())
            mDirFile.mkdirs();
        try {
            BufferedReader br = new BufferedReader(new FileReader(mFileFile));
            String readline = "";
            StringBuffer sb = new StringBuffer();
            // Lines are joined without separators. This is fine for the single-line text that
            // JSONArray.toString writes.
            while ((readline = br.readLine()) != null) {
                sb.append(readline);
            }
            json = sb.toString();
            br.close();
        } catch (Exception e) {
            Log.e("fendatro", e.getMessage().toString());
        }
        if (!TextUtils.isEmpty(json)) {
            return jsonToList(json);
        } else {
            return new ArrayList<MaxIdAccount>();
        }
    }

    /**
     * Every key of every array element becomes its own MaxIdAccount, so an element holding two
     * accounts yields two entries. A JSONException stops parsing and returns the entries built so
     * far.
     */
    private static List<MaxIdAccount> jsonToList(String jsonStr) {
        List<MaxIdAccount> datas = new ArrayList<MaxIdAccount>();
        try {
            JSONObject jsonObject = null;
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.getJSONObject(i);
                JSONArray jsonArray = jsonObject.names();
                MaxIdAccount info = null;
                if (jsonArray != null) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        info = new MaxIdAccount();
                        String account = jsonArray.getString(j);
                        info.setAccount(account);
                        JSONObject maxidWraperObject = jsonObject.getJSONObject(account);
                        Iterator<String> it = maxidWraperObject.keys();
                        MaxIdAccount.MaxIdWraper maxIdWraper = null;
                        // Each key replaces the previous wrapper, so only the last key the
                        // iterator returns survives.
                        while (it.hasNext()) {
                            String max_id = it.next();
                            boolean isUnRead = maxidWraperObject.getBoolean(max_id);
                            maxIdWraper = new MaxIdAccount.MaxIdWraper(max_id, isUnRead);
                        }
                        // An empty inner object leaves maxIdWraper null here, and that null is
                        // stored on the account.
                        info.setMaxIdWraper(maxIdWraper);
                        datas.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("fendatro", e.getMessage().toString());
            Log.e("fendatro", "get infomap exception , e : " + e);
        }
        return datas;
    }
}
