/*
 * Static helpers for device, package and channel facts: version name and code, target SDK,
 * metadata integers, channel agent and site ids, device identifiers, screen size, network and SIM
 * state, and image download into the cache directory. Several results are cached in static fields,
 * but only when they are non-empty or non-zero, so a failed lookup is retried on the next call.
 * The agent and site ids choose their source from the app's target SDK: signing-channel data at R
 * or above, asset files below it.
 */
package com.fendatro.advert.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.u2020.sdk.mc.Channel;
import com.u2020.sdk.mc.MCReader;
import com.fendatro.advert.common.ContextHolder;
import com.fendatro.advert.common.util.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CommonUtils {
    private static final String TAG = "CommonFunctionUtils";

    /**
     * Stays null until initFendatroDir has run.
     */
    public static File mFendatroDir;

    /**
     * Picks the base folder in three cases: internal files dir when external storage is not
     * mounted, the app-specific external dir on Q and above, and otherwise a folder at the shared
     * external storage root.
     */
    private static void initFendatroDir() {
        Context application = ContextHolder.getContext();
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {      // storage not ready
            File internalFilesDir = application.getFilesDir();
            mFendatroDir = new File(internalFilesDir, "fendatro");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {     // Android 10
                File externalFilesDir = application.getExternalFilesDir(null);
                mFendatroDir = new File(externalFilesDir, "fendatro");
            } else {    // below Android 10
                mFendatroDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "fendatro");
            }
        }
    }

    private static int mVersionCode = 0;
    private static String uuid = "";
    private static String androidId = "";
    private static int androidApi = 0;
    private static String screenResolution = "";

    /**
     * Time of the last click accepted by isFastDoubleClick; it starts at 0, so the first call is
     * accepted.
     */
    private static long mLastClickTime;

    /**
     * Example with milliseconds 500: last accepted click at 1000, now 1300, gap 300 is under 500,
     * so it returns true and leaves mLastClickTime alone. The window is therefore measured from
     * the last accepted click, not the last attempt.
     */
    public static boolean isFastDoubleClick(long milliseconds) {
        long now = System.currentTimeMillis();
        long timeBit = now - mLastClickTime;
        if (timeBit >= milliseconds) {
            mLastClickTime = now;
            return false;
        } else {
            return true;
        }

    }

    public static String getSignSiteId(Context context) {
        int intFromMateData = getIntFromMateData(context, "FENDATRO_CHANNELID");
        // Only channel metadata values 1 and 68 read the signing channel; any other value,
        // including the -1 or 0 fallbacks of getIntFromMateData, yields an empty string.
        if (intFromMateData == 1 || intFromMateData == 68) {
            Channel channel = MCReader.getChannel(context);
            if (channel != null) {
                int siteID = channel.getSiteID();
                return String.valueOf(siteID);
            }
        }
        return "";
    }

    public static String getSignAgentId(Context context) {
        int intFromMateData = getIntFromMateData(context, "FENDATRO_CHANNELID");
        if (intFromMateData == 1 || intFromMateData == 68) {
            Channel channel = MCReader.getChannel(context);
            if (channel != null) {
                int agentID = channel.getAgentID();
                return String.valueOf(agentID);
            }
        }
        return "";
    }

    private static String packageAgentId;

    /**
     * A non-empty result is cached; an empty one, such as from a non-matching channel id, is
     * looked up again on the next call.
     */
    public static String getPackageAgentId(Context context) {
        if (!TextUtils.isEmpty(packageAgentId)) {
            Log.i("packageAgentId exits : " + packageAgentId + " return");
            return packageAgentId;
        }
        int targetSdkVersion = getTargetSdkVersion(context);
        // A target SDK of 0, which getTargetSdkVersion returns on failure, falls to the asset
        // branch.
        if (targetSdkVersion >= Build.VERSION_CODES.R) {
            packageAgentId = getSignAgentId(context);
        } else {
            packageAgentId = getAssetAgentId(context);
        }
        return packageAgentId;
    }

    /**
     * Returns the whole content of fendatroGameConfig.ini as text, taking available() as the size
     * and reading it in one call; "100000" comes back only if the asset cannot be opened or read.
     */
    private static String getAssetAgentId(Context context) {
        String str = "100000"; // default
        try {
            InputStream inputStream = context.getAssets().open("fendatroGameConfig.ini");
            int length = inputStream.available();
            byte[] bytes = new byte[length];
            inputStream.read(bytes);
            inputStream.close();
            str = new String(bytes, "UTF-8");

        } catch (IOException e) {
            Log.i(e.getMessage());

        }
        return str;
    }

    private static String packageSiteId;

    public static String getPackageSiteId(Context context) {
        if (!TextUtils.isEmpty(packageSiteId)) {
            Log.i("packageSiteId exits : " + packageSiteId + " return");
            return packageSiteId;
        }

        int targetSdkVersion = getTargetSdkVersion(context);
        if (targetSdkVersion >= Build.VERSION_CODES.R) {
            packageSiteId = getSignSiteId(context);
        } else {
            packageSiteId = getAssetSiteId(context);
        }
        return packageSiteId;
    }

    /**
     * Same as getAssetAgentId, but reads fendatroGamePlace.ini.
     */
    private static String getAssetSiteId(Context context) {
        // Same fallback as in getAssetAgentId, applied when fendatroGamePlace.ini cannot be read.
        String str = "100000";// default
        try {
            InputStream inputStream = context.getAssets().open("fendatroGamePlace.ini");
            int length = inputStream.available();
            byte[] bytes = new byte[length];
            inputStream.read(bytes);
            inputStream.close();
            str = new String(bytes, "UTF-8");
        } catch (IOException e) {
            Log.i(e.getMessage());

        }
        return str;
    }

    public static int getAPIVersion() {
        // 0 marks "not yet read"; the first call stores Build.VERSION.SDK_INT.
        if (androidApi != 0) {
            return androidApi;
        } else {
            androidApi = Build.VERSION.SDK_INT;
            return androidApi;
        }
    }

    /**
     * A failed lookup leaves the code at 0, which is not treated as cached, so the lookup is
     * retried.
     */
    public static int getVersionCode(Context context) {
        if (mVersionCode != 0) return mVersionCode;
        int code = 0;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mVersionCode = code;
        return code;
    }

    /**
     * Builds "androidId-deviceId" only when READ_PHONE_STATE is granted. Otherwise it returns the
     * cached value, which is the empty string until a permitted call succeeds, and tries again
     * next time.
     */
    public static String getDeviceParams(Context context) {
        if (!TextUtils.isEmpty(uuid)) return uuid;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String DEVICE_ID = null;
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String device_id = tm.getDeviceId();
                DEVICE_ID = android_id + "-" + device_id;
                uuid = DEVICE_ID;
            } else {
                Log.i("uuid can't get because permission isn't allowed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(androidId)) return androidId;
        String original_android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        androidId = original_android_id;
        return androidId;
    }

    private static String versionName;

    /**
     * Returns the cached name when non-empty; if the package lookup fails it returns the current
     * field, which is null until a lookup has succeeded.
     */
    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(versionName)) return versionName;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "Can not find this application, really strange." + ex.toString());
            return versionName;
        }
    }

    /**
     * Returns an empty string when the package lookup fails; the label is not cached.
     */
    public static String getAppName(Context context) {
        String appName = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Returns true only when there is an active network and it reports itself available.
     */
    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isAvailable()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the Wi-Fi address as packed into an int by WifiInfo; 0, as reported when no address is
     * assigned, is replaced by 1001.
     */
    public static long getIPAdress(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService("wifi");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        long ipAddress = wifiInfo.getIpAddress();
        if (ipAddress == 0) {
            ipAddress = 1001;
        }
        return ipAddress;

    }

    /**
     * Height comes first: a 1080-wide, 1920-high display gives "1920*1080". Any exception gives
     * "Unknown".
     */
    public static String getPhoneDisplay(Context context) {
        try {
            final DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            final int w = dm.widthPixels;
            final int h = dm.heightPixels;
            return String.valueOf(h) + "*" + String.valueOf(w);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Unknown";

    }

    /**
     * Only SIM_STATE_READY yields true; every other state, listed or not, leaves the false
     * default.
     */
    public static boolean readSIMCard(Activity activity) {
        boolean readSIM = false;
        TelephonyManager tm = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
                readSIM = false;
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                readSIM = false;
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                readSIM = false;
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                readSIM = false;
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                readSIM = false;
                break;
            case TelephonyManager.SIM_STATE_READY:
                readSIM = true;
                break;
        }
        return readSIM;

    }

    /**
     * load an image from some url
     *
     * @return the image as a Drawable
     */
    public static Drawable loadImageFrom(Context context, String imageUrl) {
        // The cache file is named after the text after the last slash, so two URLs ending in the
        // same name share one cached file.
        if (imageUrl == null) return null;
        String pathName = "";
        Drawable drawable = null;
        if (imageUrl != null && imageUrl.length() != 0) {
            pathName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
        }
        File file = new File(context.getCacheDir(), pathName);
        // A cached file is reused without contacting the network.
        if (file.exists() && file.isFile()) {
            drawable = Drawable.createFromPath(file.toString());
        } else {
            try {
                // Copies the stream one byte at a time into the cache file; any exception is
                // printed and the method returns null.
                FileOutputStream fos = new FileOutputStream(file);
                InputStream is = new URL(imageUrl).openStream();
                int data = is.read();
                while (data != -1) {
                    fos.write(data);
                    data = is.read();
                }
                fos.close();
                is.close();
                drawable = Drawable.createFromPath(file.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Width comes first, the reverse of getPhoneDisplay: a 1080-wide, 1920-high screen gives
     * "1080x1920". The first non-empty value is cached.
     */
    public static String getScreenResolution(Context context) {
        if (!TextUtils.isEmpty(screenResolution)) return screenResolution;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = metrics.widthPixels + "x" + metrics.heightPixels;
        return screenResolution;
    }

    /**
     * Returns the built-in revision text only when the package lookup fails; the result is not
     * cached.
     */
    public static String getVersion(Context context) {
        String retVal = "$Revision: df3d962eabe7 $";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            retVal = pi.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "Can not find this application, really strange." + ex.toString());
        }

        return retVal;
    }

    /**
     * Returns 0 if the package info cannot be read.
     */
    public static int getTargetSdkVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        int targetSdkVersion = 0;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return targetSdkVersion;

    }

    /**
     * Three outcomes: the stored int when the key exists, 0 when the key is missing or the lookup
     * throws, and -1 when the app has no metadata bundle.
     */
    public static int getIntFromMateData(Context ctx, String key) {
        int douId = -1;
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null) {
                douId = metaData.getInt(key, 0);
            }
        } catch (Exception e) {
            douId = 0;
        }
        return douId;

    }

    /**
     * Plain alias for getPackageAgentId, sharing its cache.
     */
    public static String getAgentId(Context context) {
        return getPackageAgentId(context);
    }

    /**
     * Plain alias for getPackageSiteId, sharing its cache.
     */
    public static String getSiteId(Context context) {
        return getPackageSiteId(context);
    }
}
