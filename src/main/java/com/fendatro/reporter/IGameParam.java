package com.fendatro.reporter;

import java.util.HashMap;

/**
 * 上报的公共参数（游戏与设备信息），Reporter 持有一份并在每次上报时读取
 */
public interface IGameParam {
    HashMap<String, String> getGameParams();
}
