package com.fendatro.reporter;

import com.fendatro.reporter.async.ThreadWorker;
import com.fendatro.reporter.constant.ReporterConstant;
import com.fendatro.reporter.util.Logger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shared entry point; every method only queues a message on the worker thread from TaskMaker.
 */
public class TaskUser {

    private static TaskUser instance;
    /**
     * Creates the single instance on first call and returns that same instance afterwards.
     */
    public static TaskUser getInstance() {
        if (instance == null) {
            instance = new TaskUser();
        }
        return instance;
    }

    /**
     *
     * 上报   right now
     */
    public void reportRightNow(IGameParam iGameParam ,String clickId , JSONObject additional_parameters ){

        if(iGameParam==null ){
            Logger.e("reportInterval , IGameParam is null");
            return ;
        }
        HashMap<String, String> gameParam = iGameParam.getGameParams();
        if(gameParam==null ){
            Logger.e("reportInterval , IGameParam is null");
            return ;
        }
        // Each event gets its own copy, as onLine does, so its keys stay out of the shared params.
        gameParam = (HashMap<String, String>) gameParam.clone();
        gameParam.put("click_id", clickId);
        // click_time is the current time converted to its decimal string form.
        gameParam.put("click_time", ReportActionParams.Value.getCurrentTime()+"");
        // The key is added only when parameters are given, stored as the JSON text.
        if(additional_parameters!=null)
            gameParam.put("additional_parameters", additional_parameters.toString());
        // deliverMessage drops this silently if TaskMaker is not initialized yet.
        TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MsgType.MSG_RIGHT_NOW, gameParam);

    }

    /**
     *
     *  间隔上报
     */
    public void reportInterval(IGameParam iGameParam ,String clickId , JSONObject additional_parameters ) {
        if (iGameParam == null) {
            Logger.e("reportInterval , IGameParam is null");
            return;
        }
        HashMap<String, String> gameParam = iGameParam.getGameParams();
        if (gameParam == null) {
            Logger.e("reportInterval , IGameParam is null");
            return;
        }
        gameParam = (HashMap<String, String>) gameParam.clone();
        gameParam.put("click_id", clickId);
        gameParam.put("click_time", ReportActionParams.Value.getCurrentTime()+"");
        if(additional_parameters!=null)
            gameParam.put("additional_parameters", additional_parameters.toString());
        TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MsgType.MSG_INTERVAL, gameParam);

    }

    /**
     * 只上报心跳，说明用户在线
     */
    public void justOnLine() {
        // A null payload is enough; the worker repeats this only while isJustUseHeart stays true.
        TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MsgType.MSG_JUST_ONLINE, null);

    }

    /**
     * 上报在线心跳
     * @param iGameParam 上报所需参数
     */
    public void onLine(IGameParam iGameParam ) {

        if(iGameParam==null ){
            Logger.e("GameParams are null");
            return ;
        }
        HashMap<String, String> gameParam = iGameParam.getGameParams();
        if(gameParam==null ){
            Logger.e("GameParams are null");
            return ;
        }
        // A shallow copy is sent because the worker adds hToken, sTime and hSec to the map it
        // receives.
        HashMap<String, String> clone = (HashMap<String, String>) gameParam.clone();
        TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MsgType.MSG_ONLINE, clone);

    }

    /**
     *  退出登录、切换账号时，这时需要用到退出动作
     */
    public void offLine() {
        TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MsgType.MSG_OFFLINE, null);

    }
    /**
     *  用户登出时，停止客服及消息状态上报
     */
    public void offCustomMsgLine() {
        // The flag is set back to true before the stop message is queued.
        ReporterConstant.isCurrentLifeFirstMax_id = true;
        TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MsgType.MSG_CUSTOMERANDMSG_OFFLINE, null);

    }

    /**
     * 上报已安装APP列表信息，登录后延时上报
     */
    public void onAppInfo() {
        // The delay comes from getAppsInfoAfterLoginTime and is read as milliseconds.
        TaskMaker.getInstance().getThreadWork().deliverMessageDelay(ThreadWorker.MsgType.MSG_APPINFO_INTERVAL, null , TaskMaker.getInstance().getReportAssemble().getAppsInfoAfterLoginTime());

    }

    /**
     * 控制开启或关闭上报
     * <br>false => 尝试关闭
     * <br>true => 尝试开启
     * @param enable 关闭或开启
     */
    public void enable(boolean enable) {
        TaskMaker.getInstance().getThreadWork().enable(enable);

    }

    /**
     * 间隔上报
     * @param iGameParam 上报所需参数
     */
    public void report_interval(IGameParam iGameParam) {
        if(iGameParam==null ){
            Logger.e("GameParams are null");
            return ;
        }
        HashMap<String, String> gameParam = iGameParam.getGameParams();
        if(gameParam==null ){
            Logger.e("GameParams are null");
            return ;
        }
        HashMap<String, String> clone = (HashMap<String, String>) gameParam.clone();
        TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MsgType.MSG_INTERVAL, clone);
    }
    /**
     *  客服及消息状态上报
     * @param iGameParam 上报所需参数
     */
    public void CustomeMsg(IGameParam iGameParam) {
        if(iGameParam==null ){
            Logger.e("GameParams are null");
            return ;
        }
        HashMap<String, String> gameParam = iGameParam.getGameParams();
        if(gameParam==null ){
            Logger.e("GameParams are null");
            return ;
        }
        HashMap<String, String> clone = (HashMap<String, String>) gameParam.clone();
        // deliverMessage first removes any pending MSG_CUSTOMERANDMSG, so repeated calls restart
        // the loop instead of stacking.
        TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MsgType.MSG_CUSTOMERANDMSG, clone);

    }

}
