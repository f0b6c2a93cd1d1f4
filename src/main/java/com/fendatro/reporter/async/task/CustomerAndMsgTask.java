package com.fendatro.reporter.async.task;

import android.text.TextUtils;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.reporter.IGameParam;
import com.fendatro.reporter.ReportAssemble;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.constant.ReporterConstant;
import com.fendatro.reporter.util.Logger;
import com.fendatro.sdk.utils.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服/消息中心轮询：带上次的消息 max_id 请求客服红点与消息列表，记下返回的 max_id，
 * 把返回以类型 "custom_msg" 交给观察者
 */
public class CustomerAndMsgTask implements Runnable {

    @Override
    public void run() {
        IGameParam gameParam = Reporter.getGameParam();
        if (gameParam == null || gameParam.getGameParams() == null) {
            Logger.e("CustomerAndMsgTask : GameParams are null");
            return;
        }
        ReportAssemble reportAssemble = TaskMaker.getInstance().getReportAssemble();
        // 本次登录的第一次上报从 0 开始
        if (ReporterConstant.isCurrentLifeFirstMax_id) {
            ReporterConstant.isCurrentLifeFirstMax_id = false;
            reportAssemble.setMax_id(0);
        }
        HashMap<String, String> params = new HashMap<>(gameParam.getGameParams());
        params.put("max_id", reportAssemble.getMax_id() + "");
        String url = reportAssemble.getUrlConfig().getCustomMsgUrl();
        String result = HttpUtils.getInstance()
                .postHEART_URL(url)
                .addMapParams(params)
                .build()
                .executeSync("customMsg");
        if (TextUtils.isEmpty(result)) {
            Logger.e("CustomerAndMsgTask : no reply from " + url);
            return;
        }
        try {
            JSONObject data = new JSONObject(result).optJSONObject("data");
            JSONObject messageList = data == null ? null : data.optJSONObject("message_list");
            if (messageList != null) {
                reportAssemble.setMax_id(messageList.optLong("max_id", reportAssemble.getMax_id()));
            }
        } catch (JSONException e) {
            Logger.e(e);
        }
        Reporter.getBusObserver().onDataArrived(
                new HeartCallbackWraper(result, "custom_msg", Thread.currentThread().getName()));
    }
}
