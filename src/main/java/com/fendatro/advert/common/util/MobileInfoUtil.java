/*
 * Gathers device figures as text. Total RAM and CPU details come from kernel text files via
 * readLineStartingWith, available RAM from ActivityManager, storage from StatFs on the data
 * directory, and screen size from display metrics. Byte counts are divided by MB with integer
 * division, so sizes round down. The screen and core-count methods have no catch, and getCpuCores
 * returns an int.
 */
package com.fendatro.advert.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.fendatro.advert.common.util.log.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Memory, storage, CPU and screen facts sent with requests and ad reports (also the SDK's
 * MobileInfoUtil). Memory and storage sizes are in MB; a value that cannot be read is "".
 */
public class MobileInfoUtil {

    /**
     * 1 MB here is 1,048,576 bytes; long keeps large byte counts from overflowing.
     */
    private static final long MB = 1024L * 1024L;

    /**
     * MemTotal of /proc/meminfo.
     */
    public static String getRamTotalMemory() {
        String line = readLineStartingWith("/proc/meminfo", "MemTotal");
        if (line == null) {
            return "";
        }
        // "MemTotal:        3809036 kB"
        String kb = line.replaceAll("\\D+", "");
        if (kb.isEmpty()) {
            return "";
        }
        return String.valueOf(Long.parseLong(kb) / 1024L);
    }

    public static String getRamAvailableMemory(Context context) {
        try {
            // A null context or missing service ends in the catch and returns "".
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // availMem is in bytes, e.g. 2147483648 / 1048576 = 2048.
            return String.valueOf(memoryInfo.availMem / MB);
        } catch (Exception e) {
            Log.e("getRamAvailableMemory fail : " + e.getMessage());
            return "";
        }
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, else Build.HARDWARE.
     */
    public static String getCpuHardWare() {
        String line = readLineStartingWith("/proc/cpuinfo", "Hardware");
        // Takes the text after the first colon, trimmed, so "Hardware : X" gives "X".
        // Build.HARDWARE is used when the line is absent or has no colon.
        if (line != null && line.contains(":")) {
            return line.substring(line.indexOf(':') + 1).trim();
        }
        return Build.HARDWARE;
    }

    /**
     * The highest clock of cpu0 in kHz, as the kernel gives it.
     */
    public static String getCpuMaxFrep() {
        // An empty prefix matches any line, so this returns the file's first line, e.g. "2841600",
        // which is 2.84 GHz.
        String line = readLineStartingWith("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "");
        return line == null ? "" : line.trim();
    }

    public static int getCpuCores() {
        // Counts processors available to the VM right now, which can be fewer than the physical
        // cores.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Size of the data partition.
     */
    public static String getRomTotalMemory() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(statFs.getTotalBytes() / MB);
        } catch (Exception e) {
            Log.e("getRomTotalMemory fail : " + e.getMessage());
            return "";
        }
    }

    /**
     * Free space of the data partition.
     */
    public static String getRomAvailableMemory() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Available bytes count only space usable by apps, not blocks reserved for the system.
            return String.valueOf(statFs.getAvailableBytes() / MB);
        } catch (Exception e) {
            Log.e("getRomAvailableMemory fail : " + e.getMessage());
            return "";
        }
    }

    /**
     * Width x height in pixels, e.g. 1080x1920.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Uses the current display metrics, so width and height swap with orientation.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * Returns the first line starting with the prefix, or null when none matches or the file
     * cannot be read. The reader is closed in every case.
     */
    private static String readLineStartingWith(String path, String prefix) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                // startsWith is case-sensitive, so a line starting with "hardware" would not match
                // "Hardware".
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
        } catch (IOException e) {
            Log.i("read " + path + " fail : " + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }
}
