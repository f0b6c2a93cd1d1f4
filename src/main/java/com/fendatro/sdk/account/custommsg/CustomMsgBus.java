/*
 * Handles the payload returned by a heartbeat request. It parses the JSON into CustomerAndMsgBean
 * and reports the heartbeat switches to LogReportUtils. It then decides whether the
 * customer-service and message red dots show, updates MsgDialog's message list and posts red-dot
 * events on EventBus. The message dot depends on comparing the server's max_id with the value
 * cached per account by MaxIdFileUtil, which saveMax_id updates. Both dots are also gated by
 * BaseInfo.initialation's config (SCus for customer service, MCus for messages).
 */
package com.fendatro.sdk.account.custommsg;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.basecommonlibrary.model.MaxIdAccount;
import com.fendatro.basecommonlibrary.util.MaxIdFileUtil;
import com.fendatro.demo.eventbus.CustomRedDotEvent;
import com.fendatro.demo.eventbus.MsgRedDotEvent;
import com.fendatro.demo.eventbus.RedDotInFloatViewEvent;
import com.fendatro.demo.eventbus.event.EventBus;
import com.fendatro.json.JsonUtils;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.dialog.MsgDialog;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.CustomerAndMsgBean;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.net.status.BaseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于处理心跳返回的消息数据
 */
public class CustomMsgBus {

    public void invoke(HeartCallbackWraper heartCallbackWraper) {
        // Stops silently unless the payload is non-empty, has a "ret" field, parses into
        // CustomerAndMsgBean and has ret equal to 1.
        if (TextUtils.isEmpty(heartCallbackWraper.getData())) {
            return;
        }

        String ret = JsonUtils.getValue(heartCallbackWraper.getData(), "ret");
        if (TextUtils.isEmpty(ret)) {
            return;
        }

        CustomerAndMsgBean customerAndMsgBean = null;
        try {
            customerAndMsgBean = JsonUtils.fromJson(heartCallbackWraper.getData(), CustomerAndMsgBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customerAndMsgBean == null) {
            return;
        } else if (customerAndMsgBean.getRet() != 1) {
            return;
        }

        /*******处理开关*******/
        setHeartSwitch(customerAndMsgBean);
        // These flags record which dots were raised during this call and decide the combined
        // float-view event at the end.
        boolean isCustomShow=false;
        boolean isMsgShow=false;
        /**********处理红点具体逻辑********/
        // customRedPoint == 1 代表客服那块 有更新
        int customRedPoint = customerAndMsgBean.getData().getCustom_red_point();
        if (customRedPoint == 1) {
            // If initialation is not loaded while custom_red_point is 1, the whole call returns
            // here, so the cached max_id, MsgDialog and the float view are not updated on this
            // beat.
            if(BaseInfo.initialation==null||BaseInfo.initialation.getInfo()==null){
                return;
            }
            Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
            if (infoBean.getConfig().getSCus()==1){
                isCustomShow = true;
                // 冒红点 客服
                EventBus.getDefault().post(new CustomRedDotEvent(true));
                Log.i("post CustomRedDotEvent");

            } else {
                isCustomShow = false;
                Log.i("want to post CustomRedDotEvent but BaseInfo.isCustomShow is false");
            }
        }

        // max_id 比缓存的大 代表消息那块 有更新
        Application application = SDK.getInstance().getApplication();
        int nowId=customerAndMsgBean.getData().getMessage_list().getMax_id();
        int ondId=0;

        String currentAccount= SDK.getInstance().getUser().getUsername();
        // Looks up the logged-in user's cached max_id; with no matching entry, or a value that
        // does not parse as an int, the old id stays 0.
        List<MaxIdAccount> maxIdAccountList = MaxIdFileUtil.getInfoFormCache(application);
        for (int i = 0; i < maxIdAccountList.size(); i++) {
            MaxIdAccount maxIdAccount = maxIdAccountList.get(i);
            if (maxIdAccount.getAccount().equals(currentAccount)) {
                try {
                    ondId = Integer.valueOf(maxIdAccount.getMaxIdWraper().getMax_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        // Example: a cached "5" and a server max_id of 7 mean new messages, so "7" is saved as
        // unread and the dot is posted if MCus is 1; an equal or lower id changes nothing.
        if(nowId>ondId){
            saveMax_id(application, currentAccount, nowId, true);
            if (BaseInfo.initialation!=null&&BaseInfo.initialation.getInfo()!=null){
                Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
                if(infoBean.getConfig().getMCus()==1){
                    isMsgShow = true;
                    // 冒红点 消息
                    EventBus.getDefault().post(new MsgRedDotEvent(true));
                    Log.i("post MsgRedDotEvent");
                }else {
                    isMsgShow = false;
                    Log.i("want to post MsgRedDotEvent but BaseInfo.isMsgShow is false");
                }
            }
        }



        // 处理msg
        if (customerAndMsgBean.getData().getMessage_list().getCount() > 0) {
            //公告信息
            MsgDialog.setMsglist(customerAndMsgBean.getData().getMessage_list());
        } else {
            // A count of 0 or less clears the dialog's messages instead of keeping the previous
            // list.
            MsgDialog.setEmptyMsg();
        }

        /*************冒红点********/
        if (isCustomShow||isMsgShow){
            if(BaseInfo.initialation==null||BaseInfo.initialation.getInfo()==null){
                return;
            }
            Initialation.InfoBean infoBean = BaseInfo.initialation.getInfo();
            if((infoBean.getConfig().getMCus()!=1)&(infoBean.getConfig().getSCus()!=1)){
                Log.i("want to post RedDotInFloatViewEvent but BaseInfo.isMsgShow and BaseInfo.isCustomShow is false");
                return;
            }
            CustomRedDotEvent customRedDotEvent = new CustomRedDotEvent(isCustomShow);
            MsgRedDotEvent msgRedDotEvent = new MsgRedDotEvent(isMsgShow);
            EventBus.getDefault().post(new RedDotInFloatViewEvent(true,customRedDotEvent,msgRedDotEvent));
            Log.i("post RedDotInFloatViewEvent");
        }
    }

    /**
     * 设置报表参数
     */
    private void setHeartSwitch(CustomerAndMsgBean customerAndMsgBean) {
        // Runs on every valid payload before any red-dot check, handing the server's message and
        // custom switches and the heartbeat time to LogReportUtils under fixed keys.
        int msgStatus = customerAndMsgBean.getData().getHeart_message_status();
        int customStatus = customerAndMsgBean.getData().getHeart_custom_status();
        long heartTime = customerAndMsgBean.getData().getHeart_time();
        Map<String, Object> data = new HashMap<>();
        data.put("heart_message_status", msgStatus);
        data.put("heart_custom_status", customStatus);
        data.put("customMsg_heart_time", heartTime);
        LogReportUtils.getDefault().setData(data);
    }

    /**
     * 保存 当前 账号 最新的 max_id 读取状态信息
     */
    private void saveMax_id(Context context, String account, int max_id, boolean msgIsUnRead) {
        // Reads the cache again and replaces only the entry whose account matches, storing the id
        // as text with the unread flag; the whole list is then written back through putMax_id.
        List<MaxIdAccount> maxIdAccountList = MaxIdFileUtil.getInfoFormCache(context);
        MaxIdAccount maxIdAccount;
        for (int i = 0; i < maxIdAccountList.size(); i++) {
            maxIdAccount = maxIdAccountList.get(i);
            if (maxIdAccount.getAccount().equals(account)) {
                MaxIdAccount.MaxIdWraper maxIdWraper = new MaxIdAccount.MaxIdWraper(String.valueOf(max_id), msgIsUnRead);
                maxIdAccount.setMaxIdWraper(maxIdWraper);
                break;
            }
        }
        MaxIdFileUtil.putMax_id(context, maxIdAccountList);
    }

    public static CustomMsgBus build() {
        // A new instance on every call; the class holds no state between calls.
        return new CustomMsgBus();
    }
}
