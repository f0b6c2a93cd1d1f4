/*
 * Reports media attribution at login and at role creation, game entry and level-up. Each report is
 * gated on the media switch in the platform init config held in BaseInfo.initialation. The ad id,
 * media app id and media app name are read from BaseInfo on every call and default to empty
 * strings, so a report is still sent with blanks when they are unset. Replies reach only
 * MediaRuleCallback, which logs them.
 */
package com.fendatro.logreport.sdk;

import android.app.Activity;

import com.fendatro.UserExtraData;
import com.fendatro.media.BaseMediaReport;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.status.BaseInfo;

/**
 * 媒体归因上报SDK, 由 MediaReportUtils 按类名加载。
 * 登录、创建角色、进入游戏、角色升级时把广告 id 和媒体应用信息报给平台的媒体规则接口;
 * 只有初始化配置里的媒体开关(media_config.is_switch)打开时才上报。
 */
public class LogReportSDK extends BaseMediaReport {

    @Override
    public String getAd_ID() {
        // Null becomes an empty string, so the report call never receives a null ad id.
        return BaseInfo.ad_id == null ? "" : BaseInfo.ad_id;
    }

    @Override
    public String getMedia_app_id() {
        Initialation.InfoBean.Media_config mediaConfig = getMediaConfig();
        // A missing config or a missing id both give an empty string.
        if (mediaConfig == null || mediaConfig.getMedia_app_id() == null) {
            return "";
        }
        return mediaConfig.getMedia_app_id();
    }

    private String getMedia_app_name() {
        return BaseInfo.mediaName == null ? "" : BaseInfo.mediaName;
    }

    @Override
    public void onLoginReport(Activity activity, LoginReturn loginReturn, String... extension) {
        // Checked on every call, so the switch follows whatever initialation holds at that moment.
        // With no init data yet, nothing is sent.
        if (!isMediaReportOpen()) {
            return;
        }
        getMediaLoginRule(getAd_ID(), getMedia_app_id(), getMedia_app_name(), new MediaRuleCallback("login"));
    }

    @Override
    public void submitExtendData(Activity activity, UserExtraData data) {
        if (!isMediaReportOpen()) {
            return;
        }
        // Only create-role, enter-game and level-up trigger a report, and any other data type is
        // ignored. Enter-game is the only one that also sends the role id and name.
        switch (data.getDataType()) {
            case UserExtraData.TYPE_CREATE_ROLE:
                getMediaCreateRoleRule(getAd_ID(), getMedia_app_id(), getMedia_app_name(), new MediaRuleCallback("create_role"));
                break;
            case UserExtraData.TYPE_ENTER_GAME:
                getMediaEnterGameRule(getAd_ID(), getMedia_app_id(), getMedia_app_name(), data.getRoleID(), data.getRoleName(), new MediaRuleCallback("enter_game"));
                break;
            case UserExtraData.TYPE_LEVEL_UP:
                getMediaUpdateLevelRule(getAd_ID(), getMedia_app_id(), getMedia_app_name(), new MediaRuleCallback("update_level"));
                break;
            default:
                break;
        }
    }

    private Initialation.InfoBean.Media_config getMediaConfig() {
        Initialation initialation = BaseInfo.initialation;
        // Walks through initialation and its info without risking null; if either is missing,
        // there is no config.
        if (initialation == null || initialation.getInfo() == null) {
            return null;
        }
        return initialation.getInfo().getMedia_config();
    }

    private boolean isMediaReportOpen() {
        Initialation.InfoBean.Media_config mediaConfig = getMediaConfig();
        // A null config counts as closed.
        boolean open = mediaConfig != null && mediaConfig.isIs_switch();
        if (!open) {
            Log.i("media report is closed");
        }
        return open;
    }

    /**
     * 媒体规则接口的应答只记录日志
     */
    private static class MediaRuleCallback extends Callback<BaseData> {

        /**
         * Label naming which report a reply belongs to, used only in log lines.
         */
        private final String action;

        MediaRuleCallback(String action) {
            super(BaseData.class);
            this.action = action;
        }

        @Override
        protected void onNext(BaseData result) {
            Log.i("media " + action + " report success, msg = " + result.getMsg());
        }

        @Override
        protected void onError(int ret, String msg, String requestId) {
            Log.i("media " + action + " report fail, ret = " + ret + " msg = " + msg);
        }
    }
}
