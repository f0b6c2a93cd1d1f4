/*
 * Reads values from the application's manifest meta-data through PackageManager with
 * GET_META_DATA. Each getter looks up the package's ApplicationInfo, takes its metaData bundle and
 * returns a typed value, turning any lookup failure into a fallback.
 */
package com.fendatro.advert.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class MetaUtils{
	/**
	 * Returns -1 when the app has no meta-data bundle, 0 when the key is absent or the lookup
	 * throws, and otherwise the stored int.
	 */
	public static int getIntFromMateData(Context ctx, String name) {
		int douId = -1;
		PackageManager pm = ctx.getPackageManager();
		ApplicationInfo appInfo;
		try {
			String packageName = ctx.getPackageName();
			appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null) {
				douId = metaData.getInt(name, 0);
			}
		} catch (Exception e) {
			douId = 0;
		}
		return douId;
	}

	/**
	 * Uses the same fallbacks as the int getter: -1 without a bundle, and 0 when the key is absent
	 * or the lookup fails.
	 */
	public static long getLongFromMateData(Context ctx, String name) {
		long douId = -1;
		PackageManager pm = ctx.getPackageManager();
		ApplicationInfo appInfo;
		try {
			String packageName = ctx.getPackageName();
			appInfo = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null) {
				douId = metaData.getLong(name, 0);
			}
		} catch (Exception e) {
			douId = 0;
		}
		return douId;
	}

	/**
	 * Any stored type is turned into text by string concatenation, so an int 5 comes back as "5".
	 * Every miss or failure yields an empty string.
	 */
	public static String getStringFromMateData(Context ctx, String name) {
		String douId = "";
		PackageManager pm = ctx.getPackageManager();
		ApplicationInfo appInfo;
		try {
			String packageName = ctx.getPackageName();
			appInfo = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null) {
				if(metaData.get(name)==null){
					return "";
				}else{
					douId = ""+metaData.get(name);
				}
				if(!TextUtils.isEmpty(douId)) {
					return douId;
				}
			}
		} catch (Exception e) {
			return "";
		}
		return "";
	}
	
	/**
	 * 如果不存在该值 返回false
	 */
	public static boolean getBooleanFromMateData(Context ctx, String name) {
		return getBooleanFromMateData(ctx, name, false);
	}
	
	/**
	 * @param deaultValue 当不存在时使用设置的默认值。
	 */
	public static boolean getBooleanFromMateData(Context ctx, String name, boolean deaultValue) {
		boolean douId = false;
		PackageManager pm = ctx.getPackageManager();
		ApplicationInfo appInfo;
		try {
			String packageName = ctx.getPackageName();
			appInfo = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// The caller's default applies only when a bundle exists. With no bundle, or on an
			// exception, the result is false regardless of deaultValue.
			if (metaData != null) {
				douId = metaData.getBoolean(name, deaultValue);
				return douId;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Returns the raw stored value, or null when the key is absent, when there is no bundle, or on
	 * failure.
	 */
	public static Object getObjectFromMateData(Context ctx, String name){
		PackageManager pm = ctx.getPackageManager();
		ApplicationInfo appInfo;
		try {
			String packageName = ctx.getPackageName();
			appInfo = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null) {
				return metaData.get(name);
			}
		} catch (Exception e) {
		}
		return null;
	}
}
