/*
 * Reports a native crash captured as a tombstone file: it reads stored device data from
 * crashhardwaremsg.ini, parses the tombstone at logPath, builds a signed parameter map and hands
 * it to the inherited doNet. doAction runs reportCrash first, since reportCrash fills the shared
 * maptosign field that doNet sends. The network result comes back through reportCallback: success
 * deletes the tombstone, while an error rebuilds the map and resends with a smaller count. The
 * type marker is added in generateSignMap so the signature covers it.
 */
package com.renreria.crash.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.model.CrashMsgBean;
import com.fendatro.sdk.utils.FileIODriver;
import com.fendatro.sdk.utils.FileIOUtils;
import com.renreria.crash.Logger;
import com.renreria.crash.ZDCrash;

import java.net.URLEncoder;
import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONObject;

import xcrash.TombstoneManager;
import xcrash.TombstoneParser;

/**
 * X-Crash上报任务
 */
public class XReportTask extends ReportTask{
    /**
     * The retry count only goes down. Starting at 3, errors rebuild and resend the report with 2,
     * then 1, and the next error stops at 0.
     */
    ReportTask.IReportCallback reportCallback = new ReportTask.IReportCallback() {
        @Override
        public void onError(int repeatTime) {
            repeatTime--;
            if (repeatTime == 0) {
                return;
            }
            // Rebuilding before resending refreshes maptosign; if the rebuild returns early, the
            // previous map is sent again.
            reportCrash(ZDCrash.getInstance().getContext(), repeatTime, reportCallback);
            doNet(maptosign, context, repeatTime, reportCallback);
        }

        @Override
        public void onSuccess() {
            // Within this class the tombstone is deleted only here, so a report that never
            // succeeds leaves the file in place.
            TombstoneManager.deleteTombstone(logPath);
        }
    };

    private String logPath;

    public XReportTask( String logPath){
        this.logPath = logPath;
    }

    public XReportTask(int repeatTime,String logPath) {
        super(repeatTime);
        this.logPath = logPath;
    }

    @Override
    public void doAction() {
        // Nothing is reported while ZDCrash has no context; doNet receives the inherited context
        // field, while reportCrash uses the one from ZDCrash.
        if (ZDCrash.getInstance().getContext() != null) {
            reportCrash(ZDCrash.getInstance().getContext(), repeatTime, reportCallback);
            // A null map means no report was built, so the request is skipped.
            if (maptosign == null){
                return;
            }
            doNet(maptosign, context, repeatTime, reportCallback);
        }
    }

    @Override
    public void reportCrash(Context context, final int repeatTime, final IReportCallback iReportCallback) {
        // Device details saved earlier in crashhardwaremsg.ini are required; without a parsable
        // CrashMsgBean no map is built.
        FileIODriver driver = new FileIODriver.Builder().setFileName("crashhardwaremsg.ini").build();
        String hardwareMsg = FileIOUtils.getInstance().read(context,driver);
        final CrashMsgBean crashBean = JsonUtils.fromJson(hardwareMsg,CrashMsgBean.class);
        if (crashBean == null){
            return;
        }
        try {
            Map<String, String>data=TombstoneParser.parse(logPath,null);
            JSONObject jsonObject=new JSONObject(data);
            String backtrace = jsonObject.optString("backtrace");
            String stack = jsonObject.optString("stack");
            String abortMessage = jsonObject.optString("Abort message");
            // A tombstone without a backtrace is not reported.
            if (TextUtils.isEmpty(backtrace)){
                return;
            }
            String str_crash_content;
            // Caps the stack at 2000 characters and appends a marker, so a 2500-character stack
            // becomes its first 2000 characters, a newline and six dots.
            if (stack.length()>2000){
                stack = stack.substring(0,2000);
                stack += "\n......";
            }
            // Content is the stack, four line breaks, then the backtrace, URL-encoded as UTF-8
            // below, as is the abort message.
            str_crash_content = stack + "\n\n\n\n" +
                    backtrace;
            String crashContent = URLEncoder.encode(str_crash_content, "utf-8");
            String exceptionname = URLEncoder.encode(abortMessage, "utf-8");
            this.maptosign = generateSignMap(context,crashBean);
            // The signature is computed before the fields below are added, so it covers only the
            // fields from generateSignMap, including exceptiontype.
            String sign = getSign(maptosign);
            maptosign.put("sign", sign);
            maptosign.put("exceptionname", exceptionname);
            maptosign.put("explain", exceptionname);
            maptosign.put("stack", crashBean.getStack());
            maptosign.put("content", crashContent);
            maptosign.put("thread", crashBean.getThreadName());
            maptosign.put("platform_id", "" + ZDCrash.getInstance().getPlatform());
            maptosign.put("memoryavailable", crashBean.getMemoryAvailable());
            maptosign.put("storageavailable", crashBean.getStorageAvailable());
            maptosign.put("sdavailable", crashBean.getSdAvailable());

            Log.d(Logger.TAG,maptosign.toString());
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected IdentityHashMap<String,String> generateSignMap(Context context, CrashMsgBean crashBean){
        IdentityHashMap<String,String> maptosign = super.generateSignMap(context,crashBean);
        // Marks the report type as 2 inside the signed set of fields.
        maptosign.put("exceptiontype", "2");
        return maptosign;
    }
}
