/*
 * Sends one game event described by a UserExtraData to the report endpoint as a signed form POST,
 * and resends it when the request fails. reportFendatro builds the form from the extra data, the
 * logged-in user held by SDK and the app id in BaseInfo, then runs it asynchronously. The Callback
 * either logs success or calls reportFendatro again with the same data. The retry counter cnt is
 * an instance field, so every report sent through one ReportManage shares it.
 */
package com.fendatro.report;

import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.ReportResult;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.http.PostFormBuilder;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.net.utilss.MD5;
import com.fendatro.sdk.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManage {
    /**
     * Number of retries made so far; it is reset to 0 after any parsed response and after the last
     * retry fails.
     */
    private int cnt = 0;
    public ReportManage() {
    }

    public void reportFendatro(final UserExtraData extraData) {
        PostFormBuilder postFormBuilder= HttpUtils.getInstance().postREPORT_URL();
        // additional_parameters is sent only when the string is non-empty. It is parsed and
        // re-serialized, so valid JSON goes out in normalized form, and a string that fails to
        // parse is sent as an empty value instead of stopping the report.
        if (!TextUtils.isEmpty(extraData.getAdditionalParameters())) {
            try {
                JSONObject addParamJs = new JSONObject(extraData.getAdditionalParameters());
                postFormBuilder.addParams("additional_parameters", addParamJs.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                postFormBuilder.addParams("additional_parameters", "");
            }
        }
        Log.i("reportFendatro , extraData.getDataType() = "+extraData.getDataType());
        // Unix time in seconds. The same value goes into both the time field and the signature, so
        // the server can recompute the signature. Each retry builds a new form, so it gets a new
        // time and signature.
        long time = System.currentTimeMillis()/1000;
        postFormBuilder.addParams("time", "" + time);
        String pkey = "YOUR_REPORT_SIGN_KEY";
        // sign is the MD5 of app id, time and key joined in that order; for example, app id 100 at
        // time 12345 hashes "10012345" followed by the key.
        postFormBuilder.addParams("sign", MD5.getMD5String(BaseInfo.gAppId + time + pkey));
        // userid and uname both fall back to "nologin" when SDK has no current user.
        postFormBuilder.addParams("appid", BaseInfo.gAppId)      //应用Id
                .addParams("userid", SDK.getInstance().getUser() == null ? "nologin":SDK.getInstance().getUser().getUserID())//用户id
                .addParams("dataType", extraData.getDataType()+"")   //数据类型
                .addParams("event_type", extraData.getEvent_type())
                .addParams("serverID", extraData.getServerID())         //服务器Id
                .addParams("serverName", extraData.getServerName())   //服务器名
                .addParams("roleID", extraData.getRoleID())           //角色Id
                .addParams("roleName", extraData.getRoleName())       //角色名
                .addParams("roleLevel", extraData.getRoleLevel())     //角色等级
                .addParams("moneyNum", extraData.getMoneyNum())    //角色所拥有的货币数目
                .addParams("role_create_time", extraData.getRoleCreateTime()+"")//角色创建时间
                .addParams("fight", extraData.getPower()+"")  //角色的战力值
                .addParams("role_career", extraData.getOccupationName())     //角色的职业
                .addParams("role_sex", extraData.getSex())
                .addParams("openid", extraData.getOpenId())//用户openId
                .addParams("union_id", extraData.getUnionId())//用户的 union_id
                .addParams("vip_level", extraData.getVip()+"")//角色VIP等级
                .addParams("uname", SDK.getInstance().getUser() != null ? ("" + SDK.getInstance().getUser().getUsername()) : "nologin")//用户名称
                .build()
                .execute(new Callback<ReportResult>(ReportResult.class) {
                    @Override
                    protected void onNext(ReportResult result) {
                        // Any parsed response clears the retry count, even one whose success flag
                        // is not 1; only success == 1 is logged.
                        cnt = 0;
                        if (result.getInfo() != null) {
                            if (result.getInfo().getSuccess() == 1) {
                                Log.i("report suc : " + extraData.getDataType());
                            }
                        }
                    }

                    @Override
                    protected void onError(int ret, String msg, String requestId) {
                        Log.i("report onError : " + extraData.getDataType());
                        // 失败后最多重试 5 次
                        if (cnt < 5) {
                            cnt ++;
                            reportFendatro(extraData);
                        } else {
                            cnt = 0;
                        }
                    }
                });
    }

}
