/*
 * Turns the saved Java crash record into a signed form and sends it. doAction reads the record
 * through reportCrash, which fills maptosign, and then hands that map to doNet. The shared
 * reportCallback either deletes the record on success or sends the same map again. Retries reuse
 * the map that was built once, so time and sign stay those of the first attempt.
 */
package com.renreria.crash.task;

import android.content.Context;

import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.model.CrashMsgBean;
import com.fendatro.sdk.utils.FileIODriver;
import com.fendatro.sdk.utils.FileIOUtils;
import com.renreria.crash.ZDCrash;

import java.net.URLEncoder;
import java.util.IdentityHashMap;

/**
 * Java 崩溃上报任务：crashhardwaremsg.ini 里记下的 Java 崩溃（exceptionType 1），字段同 XReportTask，
 * 上报成功后删除记录，失败时重发，共 repeatTime 次
 */
public class JavaReportTask extends ReportTask {

    private static final String FILE_NAME = "crashhardwaremsg.ini";

    /**
     * Worked count with repeatTime 3: the first failure calls onError(3), which drops to 2 and
     * resends. The next failure gives 1 and resends. The third gives 0 and stops, so there are
     * three sends in all.
     */
    ReportTask.IReportCallback reportCallback = new ReportTask.IReportCallback() {
        @Override
        public void onError(int repeatTime) {
            repeatTime--;
            if (repeatTime == 0) {
                return;
            }
            doNet(maptosign, context, repeatTime, reportCallback);
        }

        @Override
        public void onSuccess() {
            // The record is deleted only after the server confirms, so a failed or skipped send
            // leaves it for the next run.
            FileIOUtils.getInstance().delete(context, new FileIODriver.Builder().setFileName(FILE_NAME).build());
        }
    };

    @Override
    public void doAction() {
        if (context == null) {
            return;
        }
        reportCrash(context, repeatTime, reportCallback);
        // maptosign stays null when the record is missing or unreadable, so nothing is sent.
        if (maptosign == null) {
            return;
        }
        doNet(maptosign, context, repeatTime, reportCallback);
    }

    @Override
    public void reportCrash(Context context, int repeatTime, IReportCallback iReportCallback) {
        FileIODriver driver = new FileIODriver.Builder().setFileName(FILE_NAME).build();
        CrashMsgBean crashBean = JsonUtils.fromJson(FileIOUtils.getInstance().read(context, driver), CrashMsgBean.class);
        if (crashBean == null) {
            return;
        }
        try {
            String stack = crashBean.getStack() == null ? "" : crashBean.getStack();
            String exceptionname = URLEncoder.encode(String.valueOf(crashBean.getExceptioNname()), "utf-8");
            this.maptosign = generateSignMap(context, crashBean);
            // The sign is taken before the remaining fields are added, so exceptionname, explain,
            // stack and the rest are sent but not signed; moving this line down would change the
            // sign.
            maptosign.put("sign", getSign(maptosign));
            maptosign.put("exceptionname", exceptionname);
            maptosign.put("explain", URLEncoder.encode(String.valueOf(crashBean.getExplain()), "utf-8"));
            maptosign.put("stack", stack);
            // A 2500-character stack becomes its first 2000 characters plus a newline and six
            // dots, and is then URL-encoded; the stack field above goes out unencoded and
            // untruncated.
            maptosign.put("content", URLEncoder.encode(stack.length() > 2000 ? stack.substring(0, 2000) + "\n......" : stack, "utf-8"));
            maptosign.put("thread", crashBean.getThreadName());
            maptosign.put("platform_id", "" + ZDCrash.getInstance().getPlatform());
            maptosign.put("memoryavailable", crashBean.getMemoryAvailable());
            maptosign.put("storageavailable", crashBean.getStorageAvailable());
            maptosign.put("sdavailable", crashBean.getSdAvailable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected IdentityHashMap<String, String> generateSignMap(Context context, CrashMsgBean crashBean) {
        IdentityHashMap<String, String> maptosign = super.generateSignMap(context, crashBean);
        // This is added before getSign runs, so the type is part of the signed fields.
        maptosign.put("exceptiontype", ZDCrash.JAVA_CRASH);
        return maptosign;
    }
}
