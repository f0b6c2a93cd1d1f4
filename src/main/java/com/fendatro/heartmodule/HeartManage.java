/*
 * Turns a parsed init response into runtime settings: the caller passes an Initialation and
 * reSetHeartData writes one value into a static BaseInfo field and seven into the log reporter.
 */
package com.fendatro.heartmodule;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.net.status.BaseInfo;

import java.util.HashMap;
import java.util.Map;

public class HeartManage {

    /**
     * Copies the heart, app-info and yidun settings into the log reporter as one map, and the
     * app-list switch use_check_info into BaseInfo.
     */
    public void reSetHeartData(Initialation mInitialation) {
        // Only the top-level argument is null-checked; the results of getInfo(), getConfig() and
        // getYidun_config() are dereferenced directly.
        if(mInitialation == null) return;
        BaseInfo.use_check_info = String.valueOf(mInitialation.getInfo().getUse_check_info());
        Map<String, Object> map = new HashMap<>();
        map.put("heart_time", mInitialation.getInfo().getHeart_time());
        map.put("use_heart", mInitialation.getInfo().getUse_heart());
        map.put("appsInfo_time", mInitialation.getInfo().getCheck_info_time());
        map.put("heart_custom_status", mInitialation.getInfo().getConfig().getSCus());
        map.put("heart_message_status", mInitialation.getInfo().getConfig().getMCus());
        map.put("use_yidun_status", mInitialation.getInfo().getYidun_config().getStatus());
        map.put("yidun_time", mInitialation.getInfo().getYidun_config().getIn_game_poll_time());
        // All seven keys go into a new map before the single setData call, so the reporter
        // receives them as one batch.
        LogReportUtils.getDefault().setData(map);
    }


}
