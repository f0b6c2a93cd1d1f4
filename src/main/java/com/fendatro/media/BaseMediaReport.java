/*
 * Sends media attribution rule requests for six account events: login, role creation, entering the
 * game, finishing the tutorial, viewing content and level-up. Each method posts ad_id,
 * media_app_id and media_app_name to its own endpoint and signs the request with the common MD5
 * key. The response goes straight to the caller's Callback, so the caller handles both success and
 * error.
 */
package com.fendatro.media;

import com.fendatro.logreport.LogReportAdapter;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.utils.HttpUtils;

/**
 * 媒体上报
 */
public class BaseMediaReport extends LogReportAdapter {
    /**
     * 上传账号登录
     */
    public void getMediaLoginRule(String ad_id, String media_app_id, String media_app_name, Callback callback) {
        // The raw Callback type means the caller's callback alone decides how the response is
        // parsed.
        HttpUtils.getInstance()
                .postMEDIA_LOGIN_RULE()
                .addParams("ad_id", ad_id)
                .addParams("media_app_id", media_app_id)
                .addParams("media_app_name", media_app_name)
                .useCommMd5keyToSign()
                .build()
                .execute(callback);
    }

    /**
     * 上传创建角色
     */
    public void getMediaCreateRoleRule(String ad_id, String media_app_id, String media_app_name, Callback callback) {
        // Sends the same three fields as the login request, to the role-creation endpoint.
        HttpUtils.getInstance()
                .postMEDIA_CREATE_ROLE_RULE()
                .addParams("ad_id", ad_id)
                .addParams("media_app_id", media_app_id)
                .addParams("media_app_name", media_app_name)
                .useCommMd5keyToSign()
                .build()
                .execute(callback);
    }

    /**
     * 上传进入游戏
     */
    public void getMediaEnterGameRule(String ad_id, String media_app_id, String media_app_name, String roleId, String roleName, Callback callback) {
        // Adds role_id and role_name to the three shared fields; the other five requests send only
        // those three.
        HttpUtils.getInstance()
                .postMEDIA_ENTER_GAME_RULE()
                .addParams("ad_id", ad_id)
                .addParams("role_id", roleId)
                .addParams("role_name", roleName)
                .addParams("media_app_id", media_app_id)
                .addParams("media_app_name", media_app_name)
                .useCommMd5keyToSign()
                .build()
                .execute(callback);
    }

    /**
     * 上传完成新手引导
     */
    public void getMediaTutorialFinishRule(String ad_id, String media_app_id, String media_app_name, Callback callback) {
        // Same shape, sent to the tutorial-finish endpoint.
        HttpUtils.getInstance()
                .postMEDIA_TUTORIAL_FINISH_RULE()
                .addParams("ad_id", ad_id)
                .addParams("media_app_id", media_app_id)
                .addParams("media_app_name", media_app_name)
                .useCommMd5keyToSign()
                .build()
                .execute(callback);
    }


    /**
     * 上传内容浏览
     */
    public void getMediaViewContentRule(String ad_id, String media_app_id, String media_app_name, Callback callback) {
        // Same shape, sent to the content-view endpoint.
        HttpUtils.getInstance()
                .postMEDIA_MEDIA_VIEW_CONTENT_RULE()
                .addParams("ad_id", ad_id)
                .addParams("media_app_id", media_app_id)
                .addParams("media_app_name", media_app_name)
                .useCommMd5keyToSign()
                .build()
                .execute(callback);
    }

    /**
     * 上传角色升级
     */
    public void getMediaUpdateLevelRule(String ad_id, String media_app_id, String media_app_name, Callback callback) {
        // Same shape, sent to the level-up endpoint.
        HttpUtils.getInstance()
                .postMEDIA_UPDATE_LEVEL_RULE()
                .addParams("ad_id", ad_id)
                .addParams("media_app_id", media_app_id)
                .addParams("media_app_name", media_app_name)
                .useCommMd5keyToSign()
                .build()
                .execute(callback);
    }
}
