/*
 * Builds the common parameter map that the reporter sends with its requests, filling it with app
 * identifiers from BaseInfo, agent and site ids, and device and hardware details from DeviceUtil.
 * The map is built on the first getGameParams call and cached in a field, so every later call
 * returns that same instance with the values read at that first moment.
 */
package com.fendatro.logreport.heartbeat;

import com.fendatro.reporter.DeviceUtil;
import com.fendatro.reporter.IGameParam;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.CommonUtils;

import java.util.HashMap;

public class GameParam implements IGameParam {
    private HashMap<String, String> gameParams;

    @Override
    public HashMap<String, String> getGameParams() {
        // On a cache hit, values that change over time, such as remain_disk_size or mnos, are not
        // read again after the first build.
        if (gameParams != null) {
            return gameParams;
        }
        gameParams = new HashMap<>();
        gameParams.put("appid", BaseInfo.gAppId);
        gameParams.put("app_key", BaseInfo.gAppKey);
        gameParams.put("kdVersion", "1.7.9");
        gameParams.put("sdkversion", "1.7.9");
        gameParams.put("sdkVersionCode", "1.7.9");
        gameParams.put("mtype", BaseInfo.gChannelId);
        // Needs TaskMaker's instance to already hold an Application, since both the agent and site
        // lookups read from it.
        gameParams.put("agent_id", CommonUtils.getAgentId(TaskMaker.getInstance().getApplication()));
        gameParams.put("placeid", CommonUtils.getSiteId(TaskMaker.getInstance().getApplication()));
        gameParams.put("os", DeviceUtil.getOs());
        // A single lookup feeds both version and appVersion so the two keys always match.
        String version = DeviceUtil.getAppVersionName();
        gameParams.put("version", version);
        gameParams.put("appVersion", version);
        gameParams.put("appName", DeviceUtil.getAppName(TaskMaker.getInstance().getApplication()));
        gameParams.put("appVersionCode", DeviceUtil.getAppVersionCode());
        gameParams.put("devicebrand", DeviceUtil.getDeviceBrand());
        gameParams.put("model", DeviceUtil.getDeviceModel());
        gameParams.put("systemversion", DeviceUtil.getSystemVersion());
        gameParams.put("mnos", DeviceUtil.getNetWordType());
        gameParams.put("uuid", DeviceUtil.getUUID());
        gameParams.put("memory", DeviceUtil.getMemoy());
        gameParams.put("cpu_name", DeviceUtil.getCpuHardWare());
        // The CPU count is converted with String.valueOf because the map holds only strings.
        gameParams.put("cpu_count", String.valueOf(DeviceUtil.getCpuCount()));
        gameParams.put("cpu_max_frequency", DeviceUtil.getCpuMaxFrequency());
        gameParams.put("disk_size", DeviceUtil.getDiskSize());
        gameParams.put("remain_disk_size", DeviceUtil.getRemainDiskSize());
        gameParams.put("resolution", DeviceUtil.getResolution());
        return gameParams;
    }
}
