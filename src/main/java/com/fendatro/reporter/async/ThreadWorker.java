package com.fendatro.reporter.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fendatro.reporter.ReportActionParams;
import com.fendatro.reporter.ReportAssemble;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.async.task.AppsInfoTask;
import com.fendatro.reporter.async.task.CustomerAndMsgTask;
import com.fendatro.reporter.async.task.IntervalTask;
import com.fendatro.reporter.async.task.JustOnLineTask;
import com.fendatro.reporter.async.task.MultiplePushTask;
import com.fendatro.reporter.async.task.OnLineTask;
import com.fendatro.reporter.async.task.SinglePushTask;
import com.fendatro.reporter.util.Logger;
import com.fendatro.reporter.util.ReportUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every message runs in order on this one looper thread; upload work goes to NosExecutor so the
 * loop is not blocked.
 */
public class ThreadWorker extends HandlerThread implements Handler.Callback {

    private ReportAssemble reportParams;
    private volatile boolean enable = true;
    private String onLineTime;
    private String heartToken;
    private AtomicInteger overLoadNumber = new AtomicInteger(0);

    /**
     * @param reportParams 上报配置
     */
    public ThreadWorker(ReportAssemble reportParams) {
        super("ThreadWorker");
        this.reportParams = reportParams;
    }


    /**
     * This is null until start() has run; start() waits for the looper, so deliverMessage finds it
     * set as soon as start() returns.
     */
    Handler handler;

    @Override
    public void start() {
        super.start();
        handler = new Handler(getLooper(), this);
        // The first keepalive fires after 10 s and then re-arms every 30 s.
        handler.sendEmptyMessageDelayed(MsgType.MSG_KEEPALIVE, TimeUnit.SECONDS.toMillis(10));
    }

    @Override
    public boolean handleMessage(Message message) {

        switch (message.what) {
            case MsgType.MSG_RIGHT_NOW: {
                if (message.obj==null){
                    break;
                }
                // One overLoadNumber counter is shared by every push task.
                NosExecutor.getNOSExecutor().execute(new SinglePushTask((Map<String, String>) message.obj ,overLoadNumber));
                break;
            }
            case MsgType.MSG_INTERVAL: {
                if (message.obj==null){
                    break;
                }
                NosExecutor.getNOSExecutor().execute(new IntervalTask((Map<String, String>) message.obj , overLoadNumber));
                break;
            }
            case MsgType.MSG_PUSH: {

                NosExecutor.getNOSExecutor().execute(new MultiplePushTask(overLoadNumber));
                break;
            }

            case MsgType.MSG_ONLINE: {
                // Returning here does not reschedule, so the heartbeat chain ends.
                if(!reportParams.useHeart()){
                    Logger.e("MSG_ONLINE : heartbreak is disable");
                    return true;
                }

                if(Reporter.getGameParam()==null){
                    Logger.e("MSG_ONLINE : GameParams are null");
                    return true;
                }
                HashMap<String,String> gameParams = Reporter.getGameParam().getGameParams();
                if(gameParams==null){
                    Logger.e("MSG_ONLINE : GameParams are null");
                    return true;
                }
                Logger.d("MSG_ONLINE :"+ReportActionParams.Value.getCurrentTime()+"");
                HashMap<String, String> map ;
                // A null obj comes from the self-scheduled repeat, so each repeat clones the
                // current global params.
                if(message.obj==null){
                    map =  (HashMap<String, String>) gameParams.clone();
                }else {
                    map = (HashMap<String, String>) message.obj;
                }
                // The token is made once and reused until MSG_OFFLINE clears it; getHeartToken
                // also fixes onLineTime, so sTime stays the start time.
                if(heartToken==null)
                    heartToken =getHeartToken(map);
                map.put("hToken", heartToken);
                map.put("sTime", onLineTime);
                // hSec carries the same value used below as the repeat delay in milliseconds.
                map.put("hSec", reportParams.getSessionTime()+"");
                if (enable) NosExecutor.getNOSExecutor().execute(new OnLineTask(map));
                // 按会话间隔循环发送心跳
                Message obtain = Message.obtain();
                obtain.what = MsgType.MSG_ONLINE;
                Logger.e("reportParams.getSessionTime() is "+reportParams.getSessionTime());
                // Pending MSG_ONLINE messages are never removed on delivery, so each onLine call
                // starts its own repeating chain until MSG_OFFLINE.
                handler.sendMessageDelayed(obtain,reportParams.getSessionTime());
                break;
            }
            case MsgType.MSG_OFFLINE: {
                // Clearing the token makes the next MSG_ONLINE compute a new token and start time.
                heartToken=null;
                Reporter.setUserUniqueId(null,null);
                // This only removes queued repeats; a task already handed to the executor still
                // runs.
                handler.removeMessages(MsgType.MSG_ONLINE);
                break;
            }
            case MsgType.MSG_KEEPALIVE: {
                handler.sendEmptyMessageDelayed(MsgType.MSG_KEEPALIVE, TimeUnit.SECONDS.toMillis(30));
                break;
            }
            case MsgType.MSG_CUSTOMERANDMSG: {

                // The loop stops only when both customer and message reporting are off.
                if(!reportParams.isUseCustom()&&!reportParams.isUseMsg()) {
                    Logger.e("MSG_ONLINE : customMsg heartbreak is disable");
                    return true;
                }

                if (enable) NosExecutor.getNOSExecutor().execute(new CustomerAndMsgTask());
                // 按间隔循环上报客服及消息状态
                Logger.e("reportParams.getCustomerAndMsgCenterTime() is "+reportParams.getCustomerAndMsgCenterTime());
                handler.sendEmptyMessageDelayed(MsgType.MSG_CUSTOMERANDMSG,reportParams.getCustomerAndMsgCenterTime());

                break;
            }
            case MsgType.MSG_CUSTOMERANDMSG_OFFLINE: {
                handler.removeMessages(MsgType.MSG_CUSTOMERANDMSG);
                break;
            }
            case MsgType.MSG_APPINFO_INTERVAL: {
                NosExecutor.getNOSExecutor().execute(new AppsInfoTask());
                break;
            }
            case MsgType.MSG_JUST_ONLINE: {
                justOnLineTask();
                break;
            }
        }
        return true;
    }

    private void justOnLineTask() {
        // Once this is false nothing reschedules, and the chain ends.
        if(reportParams.isJustUseHeart()){
            if (enable) NosExecutor.getNOSExecutor().execute(new JustOnLineTask());
            Message obtain = Message.obtain();
            obtain.what = MsgType.MSG_JUST_ONLINE;
            handler.sendMessageDelayed(obtain,reportParams.getJustOnLineTime());

        }
    }

    /**
     * 分发消息
     *
     * @param what 消息类型
     * @param params 上报参数
     */
    public void deliverMessage(@MsgType int what, HashMap<String ,String> params) {
        // Messages sent before initialization are dropped, not queued.
        if(!TaskMaker.getInstance().isInitEd()){
            Logger.i("it's not Initialized!");
            return ;
        }

        // Only one MSG_PUSH is kept pending at a time.
        if(what==MsgType.MSG_PUSH){
            handler.removeMessages(MsgType.MSG_PUSH);
        }
        if(what==MsgType.MSG_CUSTOMERANDMSG){
            handler.removeMessages(MsgType.MSG_CUSTOMERANDMSG);
        }
        Message message = Message.obtain(handler);
        message.what = what;
        message.obj = params;
        message.sendToTarget();

    }

    /**
     * 分发 延时 消息
     *
     * @param what 消息类型
     * @param params 上报参数
     */
    public void deliverMessageDelay(@MsgType int what, HashMap<String ,String> params , long delayMili) {
        if(!TaskMaker.getInstance().isInitEd()){
            Logger.i("it's not Initialized!");
            return ;
        }

        // Unlike deliverMessage, a pending MSG_CUSTOMERANDMSG is not removed here.
        if(what==MsgType.MSG_PUSH){
            handler.removeMessages(MsgType.MSG_PUSH);
        }
        Message message = Message.obtain();
        message.what = what;
        message.obj = params;
        handler.sendMessageDelayed(message, delayMili);

    }

    private String getHeartToken(HashMap<String, String> infoParams) {
        onLineTime = ReportActionParams.Value.getCurrentTime()+"";
        String uuid = infoParams.get("uuid");
        String oaid = infoParams.get("oaid");
        String uid = infoParams.get("user_id");
        // A missing key appends the text "null"; for example uuid "a", no oaid, user_id "7" and
        // time "1000" give "anull71000" before hashing.
        String clear = new StringBuilder().append(uuid).append(oaid).append(uid).append(onLineTime).toString();

        return ReportUtil.getMD5String(clear);
    }

    public void enable(boolean enable) {
        this.enable = enable;
    }

    /**
     * 消息类型
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface MsgType {

        /**
         * 间隔上报
         */
        int MSG_INTERVAL = 257;
        /**
         * 多条上报缓存
         */
        int MSG_INTERVAL_CACHE = 258;

        /**
         * 立刻上报
         */
        int MSG_RIGHT_NOW = 256;

        /**
         * 多条上报
         */
        int MSG_PUSH = 259;

        /**
         * 上报在线状态
         */
        int MSG_ONLINE = 260;

        /**
         * 上报离线状态
         */
        int MSG_OFFLINE = 261;
        /**
         * 保活
         */
        int MSG_KEEPALIVE = 262;
        /**
         * 客服状态上报
         */
        int MSG_CUSTOMERANDMSG = 263;
        /**
         * 停止客服状态上报
         */
        int MSG_CUSTOMERANDMSG_OFFLINE = 264;
        /**
         * APP信息上报
         */
        int MSG_APPINFO_INTERVAL = 265;
        /**
         * 只上报心跳
         */
        int MSG_JUST_ONLINE = 266;
    }


}
