package com.fendatro.reporter.async.task;

import android.text.TextUtils;

import com.fendatro.reporter.IGameParam;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.util.Logger;
import com.fendatro.sdk.utils.HttpUtils;

import java.util.HashMap;

/**
 * 仅心跳：只告诉服务器设备在线（不带会话令牌），送达后通知观察者 onJustOnline
 */
public class JustOnLineTask implements Runnable {

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        IGameParam gameParam = Reporter.getGameParam();
        if (gameParam != null && gameParam.getGameParams() != null) {
            params.putAll(gameParam.getGameParams());
        }
        String url = TaskMaker.getInstance().getReportAssemble().getUrlConfig().getHeartUrl();
        String result = HttpUtils.getInstance()
                .postHEART_URL(url)
                .addMapParams(params)
                .build()
                .executeSync("justOnLine");
        if (TextUtils.isEmpty(result)) {
            Logger.e("JustOnLineTask : no reply from " + url);
            return;
        }
        Reporter.getBusObserver().onJustOnline();
    }
}
