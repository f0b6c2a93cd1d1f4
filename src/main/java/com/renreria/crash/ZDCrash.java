/*
 * Records native and Java crashes when they happen and reports them on a later run. init hooks
 * xCrash for native crashes and chains a default uncaught-exception handler for Java ones. Both
 * paths fill a CrashMsgBean with crash details; saveDeviceState then adds device figures and
 * writes the bean as JSON to one file. reportCrash must follow init: it reads that file to decide
 * on a Java report, then walks xCrash's tombstones for native ones.
 */
package com.renreria.crash;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.model.CrashMsgBean;
import com.fendatro.sdk.utils.FileIODriver;
import com.fendatro.sdk.utils.FileIOUtils;
import com.renreria.crash.task.JavaReportTask;
import com.renreria.crash.task.XReportTask;

import java.io.File;
import java.util.Map;

import xcrash.ICrashCallback;
import xcrash.TombstoneManager;
import xcrash.TombstoneParser;
import xcrash.XCrash;

/**
 * 崩溃收集与上报。init 用 xCrash 捕获 native 崩溃、用默认的 UncaughtExceptionHandler 捕获 Java 崩溃，
 * 崩溃时把当时的设备状态（CrashMsgBean 的 JSON）写入 crashhardwaremsg.ini；下次启动调用 reportCrash 时
 * 逐个上报留下的崩溃记录，上报成功的记录被删除
 */
public class ZDCrash {

    /**
     * Native and Java crash records both go to this file, and reportCrash reads it back.
     */
    private static final String HARDWARE_MSG_FILE = "crashhardwaremsg.ini";
    /**
     * Marks a Java record; native records use "2", and only "1" sends a JavaReportTask.
     */
    public static final String JAVA_CRASH = "1";

    private static ZDCrash instance;

    private Context context;
    private CrashConfig crashConfig;
    private String oaid = "";
    /**
     * Set at init; onlineTime is measured from it.
     */
    private long initTime;

    public static synchronized ZDCrash getInstance() {
        if (instance == null) {
            instance = new ZDCrash();
        }
        return instance;
    }

    public void init(Application application, CrashConfig crashConfig) {
        // The application context stays valid for the whole process, and the crash callbacks use
        // it to reach system services and files.
        this.context = application;
        this.crashConfig = crashConfig;
        this.initTime = System.currentTimeMillis();
        // Set first, so xCrash's init result below is logged or muted as configured.
        Logger.showLog = crashConfig.isShowLog();
        // native 库装不上时 xCrash 返回错误码，不影响游戏
        int code = XCrash.init(application, new XCrash.InitParameters()
                .setAppVersion(crashConfig.getSdkVersion())
                .disableJavaCrashHandler()
                .disableAnrCrashHandler()
                .setNativeCallback(new ICrashCallback() {
                    @Override
                    public void onCrash(String logPath, String emergency) {
                        // xCrash calls this with the tombstone file after a native crash.
                        saveCrashMsg(logPath, emergency);
                    }
                }));
        // Whatever the code, init goes on and installs the Java handler.
        Logger.i("xCrash init : " + code);
        // Java 崩溃：记下崩溃信息，再交给原来的处理器
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Saving comes first, while the process is still alive.
                saveJavaCrash(thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                } else {
                    // as the VM does when no handler is set
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报上次运行留下的 native 崩溃记录
     */
    public void reportCrash() {
        if (context == null) {
            // Called before init, there is no context to read files with.
            Logger.e("reportCrash : ZDCrash is not initialized");
            return;
        }
        // 上次运行的 Java 崩溃记录（exceptionType 1）
        FileIODriver driver = new FileIODriver.Builder().setFileName(HARDWARE_MSG_FILE).build();
        CrashMsgBean crashMsgBean = JsonUtils.fromJson(FileIOUtils.getInstance().read(context, driver), CrashMsgBean.class);
        // A record from a native crash carries "2" and starts no task here; native crashes are
        // reported from the tombstones below.
        if (crashMsgBean != null && JAVA_CRASH.equals(crashMsgBean.getExceptionType())) {
            new JavaReportTask().doAction();
        }
        File[] tombstones = TombstoneManager.getNativeTombstones();
        Logger.i("reportCrash : " + tombstones.length + " native crash(es)");
        for (File tombstone : tombstones) {
            // One task per tombstone, each given that file's absolute path.
            new XReportTask(tombstone.getAbsolutePath()).doAction();
        }
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    public Context getContext() {
        return context;
    }

    public int getPlatform() {
        // Before init there is no config, so platform 0 and version "" are returned.
        return crashConfig == null ? 0 : crashConfig.getPlatform();
    }

    public String getSdkVersion() {
        return crashConfig == null ? "" : crashConfig.getSdkVersion();
    }

    /**
     * 崩溃当时：记录崩溃线程、堆栈与设备状态
     */
    private void saveCrashMsg(String logPath, String emergency) {
        try {
            // Keys absent from the tombstone give null fields in the bean.
            Map<String, String> tombstone = TombstoneParser.parse(logPath, emergency);
            CrashMsgBean crashMsgBean = new CrashMsgBean();
            crashMsgBean.setExceptionType("2");
            crashMsgBean.setOccurTime(tombstone.get(TombstoneParser.keyCrashTime));
            crashMsgBean.setExceptioNname(tombstone.get(TombstoneParser.keySignal));
            crashMsgBean.setExplain(tombstone.get(TombstoneParser.keyAbortMessage));
            crashMsgBean.setBackStack(tombstone.get(TombstoneParser.keyBacktrace));
            crashMsgBean.setStack(tombstone.get(TombstoneParser.keyJavaStacktrace));
            crashMsgBean.setThreadName(tombstone.get(TombstoneParser.keyThreadName));
            crashMsgBean.setFrontback(tombstone.get(TombstoneParser.keyForeground));
            crashMsgBean.setIsRoot(tombstone.get(TombstoneParser.keyRooted));
            crashMsgBean.setCpu(tombstone.get(TombstoneParser.keyAbi));
            // Any exception here is only logged, so a failure while saving cannot raise a second
            // crash inside the callback.
            saveDeviceState(crashMsgBean);
        } catch (Exception e) {
            Logger.e("saveCrashMsg : " + e);
        }
    }

    /**
     * Java 崩溃当时：记录异常、堆栈与设备状态，下次启动时由 JavaReportTask 上报
     */
    private void saveJavaCrash(Thread thread, Throwable throwable) {
        try {
            CrashMsgBean crashMsgBean = new CrashMsgBean();
            crashMsgBean.setExceptionType(JAVA_CRASH);
            // Epoch milliseconds divided by 1000 keep whole seconds only.
            crashMsgBean.setOccurTime(String.valueOf(System.currentTimeMillis() / 1000));
            crashMsgBean.setExceptioNname(throwable.getClass().getName());
            // String.valueOf turns a null message into the text "null".
            crashMsgBean.setExplain(String.valueOf(throwable.getMessage()));
            crashMsgBean.setStack(android.util.Log.getStackTraceString(throwable));
            crashMsgBean.setThreadName(thread.getName());
            // The first supported ABI is the preferred one; an empty list gives "".
            crashMsgBean.setCpu(Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
            saveDeviceState(crashMsgBean);
        } catch (Exception e) {
            Logger.e("saveJavaCrash : " + e);
        }
    }

    /**
     * Throws to its callers, which catch and log, so a missing service or unreadable storage ends
     * the save before anything is written.
     */
    private void saveDeviceState(CrashMsgBean crashMsgBean) throws Exception {
        crashMsgBean.setSystemVirson(Build.VERSION.RELEASE);
        crashMsgBean.setApi(String.valueOf(Build.VERSION.SDK_INT));
        crashMsgBean.setDevice(Build.BRAND + " " + Build.MODEL);
        // Whole seconds since init: a crash 95,400 ms after init gives "95".
        crashMsgBean.setOnlineTime(String.valueOf((System.currentTimeMillis() - initTime) / 1000));
        crashMsgBean.setNetWorkState(getNetWorkState());

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        crashMsgBean.setMemoryAvailable(toMB(memoryInfo.availMem));
        // The value stored as Rom is the RAM in use: totalMem 4096 MB with 1024 MB available gives
        // "3072M".
        crashMsgBean.setRom(toMB(memoryInfo.totalMem - memoryInfo.availMem));
        // Free space on the internal data partition.
        crashMsgBean.setStorageAvailable(toMB(new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes()));
        // External space is read only when storage is mounted, since StatFs on an absent path
        // would fail.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            crashMsgBean.setSdAvailable(toMB(new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes()));
        } else {
            crashMsgBean.setSdAvailable("0M");
        }

        FileIODriver driver = new FileIODriver.Builder()
                .setFileName(HARDWARE_MSG_FILE)
                .setFileContent(JsonUtils.toJson(crashMsgBean))
                .build();
        // The bean is saved as JSON, and reportCrash parses it back into a CrashMsgBean.
        FileIOUtils.getInstance().write(context, driver);
    }

    private String getNetWorkState() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, reads "none"; otherwise the result is
        // the type name, such as "WIFI" or "MOBILE".
        return networkInfo == null || !networkInfo.isConnected() ? "none" : networkInfo.getTypeName();
    }

    private static String toMB(long bytes) {
        // Integer division truncates, so 1,572,864 bytes (1.5 MB) give "1M".
        return (bytes / 1024 / 1024) + "M";
    }
}
