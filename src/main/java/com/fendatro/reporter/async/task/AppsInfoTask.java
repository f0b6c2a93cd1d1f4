package com.fendatro.reporter.async.task;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.json.JsonUtils;
import com.fendatro.reporter.IGameParam;
import com.fendatro.reporter.ReportAssemble;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.util.Logger;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已安装应用列表上报。上次成功上报后未过 appsInfoInternalTime 时不再上报；
 * 列表以 JSON 数组放在 apps_info 参数里，返回以类型 "apps_info" 交给观察者
 */
public class AppsInfoTask implements Runnable {

    private static final String KEY_APPS_INFO_TIME = "reporter_apps_info_time";

    @Override
    public void run() {
        Application application = TaskMaker.getInstance().getApplication();
        ReportAssemble reportAssemble = TaskMaker.getInstance().getReportAssemble();
        long now = System.currentTimeMillis();
        long lastTime = (Long) SPUtils.get(application, KEY_APPS_INFO_TIME, 0L);
        if (lastTime > 0 && now - lastTime < reportAssemble.getAppsInfoInternalTime()) {
            Logger.i("AppsInfoTask : already reported at " + lastTime);
            return;
        }

        JSONArray appsInfo = new JSONArray();
        PackageManager packageManager = application.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        try {
            for (PackageInfo packageInfo : packages) {
                JSONObject app = new JSONObject();
                app.put("app_name", packageInfo.applicationInfo == null ? ""
                        : packageInfo.applicationInfo.loadLabel(packageManager).toString());
                app.put("package_name", packageInfo.packageName);
                app.put("version_name", packageInfo.versionName);
                appsInfo.put(app);
            }
        } catch (JSONException e) {
            Logger.e(e);
        }

        HashMap<String, String> params = new HashMap<>();
        IGameParam gameParam = Reporter.getGameParam();
        if (gameParam != null && gameParam.getGameParams() != null) {
            params.putAll(gameParam.getGameParams());
        }
        params.put("apps_info", appsInfo.toString());
        String result = HttpUtils.getInstance()
                .postAPPINFOS_URL()
                .addMapParams(params)
                .build()
                .executeSync("appsInfo");
        if (TextUtils.isEmpty(result)) {
            Logger.e("AppsInfoTask : no reply");
            return;
        }
        if ("1".equals(JsonUtils.getValue(result, "ret"))) {
            SPUtils.put(application, KEY_APPS_INFO_TIME, now);
        }
        Reporter.getBusObserver().onDataArrived(
                new HeartCallbackWraper(result, "apps_info", Thread.currentThread().getName()));
    }
}
