/*
 * Holds the shared parts of a crash report: the common signed fields, the MD5 sign over them, and
 * the form POST with its outcome callback. A subclass builds maptosign in reportCrash, starting
 * from generateSignMap and adding its own fields, and then passes it to doNet. doNet calls back
 * onSuccess or onError on OkHttp's worker thread. context is taken from ZDCrash when the task is
 * made.
 */
package com.renreria.crash.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.fendatro.json.JsonUtils;
import com.fendatro.okhttp3.Call;
import com.fendatro.okhttp3.Callback;
import com.fendatro.okhttp3.FormBody;
import com.fendatro.okhttp3.OkHttpClient;
import com.fendatro.okhttp3.Request;
import com.fendatro.okhttp3.Response;
import com.fendatro.sdk.model.CrashMsgBean;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.net.utilss.MD5;
import com.renreria.crash.Logger;
import com.renreria.crash.ZDCrash;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 一次崩溃上报。子类组好 maptosign（签名字段 + sign + 不参与签名的字段），doNet 以表单 POST 到
 * 崩溃上报地址，返回 ret 为 1 算成功。签名：参与签名的字段按键名升序拼成 k1=v1&k2=v2... 取 MD5（小写）
 */
public abstract class ReportTask {

    private static final String REPORT_PATH = "/sdk/crash/report";

    /**
     * One client serves all tasks, so every report shares its connection pool; connect and read
     * each give up after 10 seconds, and that counts as a failure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * 剩余的上报次数
     */
    protected int repeatTime = 3;
    /**
     * IdentityHashMap compares keys by reference; the literal keys used here are interned strings,
     * so putting the same literal again replaces the value.
     */
    protected IdentityHashMap<String, String> maptosign;
    protected Context context;

    public ReportTask() {
        this.context = ZDCrash.getInstance().getContext();
    }

    public ReportTask(int repeatTime) {
        // Runs the default constructor first, so context is set before the count is replaced.
        this();
        this.repeatTime = repeatTime;
    }

    public abstract void doAction();

    /**
     * 读出崩溃信息并组好 maptosign
     */
    public abstract void reportCrash(Context context, int repeatTime, IReportCallback iReportCallback);

    /**
     * 参与签名的公共字段
     */
    protected IdentityHashMap<String, String> generateSignMap(Context context, CrashMsgBean crashBean) {
        IdentityHashMap<String, String> map = new IdentityHashMap<>();
        // Seconds since the epoch, taken when the map is built rather than when it is sent.
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("package_name", context.getPackageName());
        map.put("app_version", getVersionName(context));
        map.put("sdk_version", ZDCrash.getInstance().getSdkVersion());
        // nonNull keeps absent values as empty strings, so the signed text holds oaid= rather than
        // oaid=null.
        map.put("oaid", nonNull(ZDCrash.getInstance().getOaid()));
        map.put("occurtime", nonNull(crashBean.getOccurTime()));
        map.put("onlinetime", nonNull(crashBean.getOnlineTime()));
        map.put("frontback", nonNull(crashBean.getFrontback()));
        map.put("device", nonNull(crashBean.getDevice()));
        map.put("systemversion", nonNull(crashBean.getSystemVirson()));
        map.put("api", nonNull(crashBean.getApi()));
        map.put("cpu", nonNull(crashBean.getCpu()));
        map.put("rom", nonNull(crashBean.getRom()));
        map.put("isroot", nonNull(crashBean.getIsRoot()));
        map.put("network", nonNull(crashBean.getNetWorkState()));
        return map;
    }

    public String getSign(IdentityHashMap<String, String> map) {
        // Copying into a TreeMap sorts by key; for example, time=5 and api=29 join as
        // api=29&time=5 before hashing.
        TreeMap<String, String> sorted = new TreeMap<>(map);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return MD5.getMD5String(builder.toString());
    }

    /**
     * 没有网络时不发，留到下次启动；发送失败回调 onError(repeatTime)，由调用方决定是否重发
     */
    public void doNet(IdentityHashMap<String, String> map, Context context, final int repeatTime, final IReportCallback iReportCallback) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // An offline send returns without calling either callback, so no retry is spent and the
        // caller's record stays.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Logger.e("doNet : no network, report next time");
            return;
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Null values are left out of the form; a null thread name, for example, sends no
            // thread field.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        final String url = BaseService.COMMON_DOMAIN_BDLOGS + REPORT_PATH;
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // enqueue returns at once, and the callbacks below run later on OkHttp's thread, not the
        // caller's.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(Logger.TAG, "crash report failed : " + url + " " + e.getMessage());
                // The count passed on is the one this attempt was made with; the callback decides
                // what to decrement.
                iReportCallback.onError(repeatTime);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so the body is read only once here.
                String result = response.body() == null ? "" : response.body().string();
                Log.d(Logger.TAG, "crash report result : " + result);
                // Success needs all three conditions: an HTTP 2xx, a non-empty body and ret equal
                // to 1. An HTTP 200 with ret 0 goes to onError.
                if (response.isSuccessful() && !TextUtils.isEmpty(result)
                        && "1".equals(JsonUtils.getValue(result, "ret"))) {
                    iReportCallback.onSuccess();
                } else {
                    iReportCallback.onError(repeatTime);
                }
            }
        });
    }

    private static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return nonNull(packageInfo.versionName);
        } catch (Exception e) {
            return "";
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public interface IReportCallback {
        /**
         * repeatTime is the count the failed attempt was made with, before any decrement.
         */
        void onError(int repeatTime);

        void onSuccess();
    }
}
