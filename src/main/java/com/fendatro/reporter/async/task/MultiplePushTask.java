package com.fendatro.reporter.async.task;

import android.text.TextUtils;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.json.JsonUtils;
import com.fendatro.reporter.IGameParam;
import com.fendatro.reporter.ReportAssemble;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.async.ThreadWorker;
import com.fendatro.reporter.db.DBConfig;
import com.fendatro.reporter.db.ReportDao;
import com.fendatro.reporter.pojo.Report;
import com.fendatro.reporter.util.Logger;
import com.fendatro.sdk.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多条上报：从缓存表取出最多 uploadNumbers 条事件（先取立即上报失败的），一次发到日志地址，
 * 成功后从表中删除；还有剩余时接着发，失败时过 internalTime 再试。
 * 事件上报的请求：公共参数 + data（事件的 JSON 数组，每条含 user_id、click_id、click_time、additional_parameters）
 */
public class MultiplePushTask implements Runnable {

    private static final String DB_NAME = "fendatro_report.db";
    private static final int DB_VERSION = 1;
    private static ReportDao reportDao;

    private final AtomicInteger overLoad;

    public MultiplePushTask(AtomicInteger overLoad) {
        this.overLoad = overLoad;
    }

    @Override
    public void run() {
        ReportAssemble reportAssemble = TaskMaker.getInstance().getReportAssemble();
        int limit = reportAssemble.getUploadNumbers();
        ArrayList<Report> reports = getReportDao().query(new String[]{"1", limit + ""});
        if (reports.size() < limit) {
            reports.addAll(getReportDao().query(new String[]{"0", (limit - reports.size()) + ""}));
        }
        if (reports.isEmpty()) {
            overLoad.set(0);
            return;
        }
        if (!push(reports)) {
            TaskMaker.getInstance().getThreadWork().deliverMessageDelay(ThreadWorker.MsgType.MSG_PUSH,
                    null, reportAssemble.getInternalTime());
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (Report report : reports) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(Integer.parseInt(report.getId()));
        }
        getReportDao().delete("id in (" + ids + ")");
        if (overLoad.addAndGet(-reports.size()) > 0) {
            TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MsgType.MSG_PUSH, null);
        } else {
            overLoad.set(0);
        }
    }

    static synchronized ReportDao getReportDao() {
        if (reportDao == null) {
            DBConfig dbConfig = new DBConfig();
            dbConfig.setContext(TaskMaker.getInstance().getApplication());
            dbConfig.setDbName(DB_NAME);
            dbConfig.setDbVersion(DB_VERSION);
            reportDao = new ReportDao(dbConfig);
        }
        return reportDao;
    }

    static Report toReport(Map<String, String> params, boolean rightNow) {
        Report report = new Report();
        report.setUser_id(params.get("user_id"));
        report.setClick_id(params.get("click_id"));
        report.setClick_time(params.get("click_time"));
        report.setAdditional_parameters(params.get("additional_parameters"));
        report.setIs_right_now(rightNow);
        return report;
    }

    /**
     * 一条事件存入表后调用：存够 overloadNumbers 条立即上报，表里第一条则过 internalTime 上报
     */
    static void onStored(AtomicInteger overLoad) {
        ReportAssemble reportAssemble = TaskMaker.getInstance().getReportAssemble();
        int count = overLoad.incrementAndGet();
        if (count >= reportAssemble.getOverloadNumbers()) {
            TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MsgType.MSG_PUSH, null);
        } else if (count == 1) {
            TaskMaker.getInstance().getThreadWork().deliverMessageDelay(ThreadWorker.MsgType.MSG_PUSH,
                    null, reportAssemble.getInternalTime());
        }
    }

    /**
     * 把事件发到日志地址，返回是否成功（ret 为 1）
     */
    static boolean push(List<Report> reports) {
        HashMap<String, String> params = new HashMap<>();
        IGameParam gameParam = Reporter.getGameParam();
        if (gameParam != null && gameParam.getGameParams() != null) {
            params.putAll(gameParam.getGameParams());
        }
        // 事件字段只放在 data 里
        params.remove("click_id");
        params.remove("click_time");
        params.remove("additional_parameters");
        JSONArray data = new JSONArray();
        try {
            for (Report report : reports) {
                JSONObject event = new JSONObject();
                event.put("user_id", report.getUser_id());
                event.put("click_id", report.getClick_id());
                event.put("click_time", report.getClick_time());
                event.put("additional_parameters", report.getAdditional_parameters());
                data.put(event);
            }
        } catch (JSONException e) {
            Logger.e(e);
        }
        params.put("data", data.toString());
        String url = TaskMaker.getInstance().getReportAssemble().getUrlConfig().getLogUrl();
        String result = HttpUtils.getInstance()
                .postHEART_URL(url)
                .addMapParams(params)
                .build()
                .executeSync("report");
        if (TextUtils.isEmpty(result)) {
            Logger.e("push : no reply from " + url);
            return false;
        }
        Reporter.getBusObserver().onDataArrived(
                new HeartCallbackWraper(result, "report", Thread.currentThread().getName()));
        return "1".equals(JsonUtils.getValue(result, "ret"));
    }
}
