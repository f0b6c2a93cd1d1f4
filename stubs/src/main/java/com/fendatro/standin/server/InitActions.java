package com.fendatro.standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the platform server: the start's actions. The registered game (appid, app_key), its notices and its init config (the {@code info} of do=init, whose
 * domain lists name this server) come from the data file {@code init_config.json} beside this class
 * ("{server}" becomes this server's URL).
 * <ul>
 * <li>{@code /sdk/index.php}: init (the config, for the registered appid with sign = md5(app_key + time)),
 * news (the first notice the player, by uname, has not been shown yet; none before a login; the update check is in
 * {@link GameActions});</li>
 * <li>{@code /sdk/login.php}: login (the login the channel uses: "1", the platform's dialogs, on the
 * official channels 1 and 67, else "0", the channel's own);</li>
 * <li>{@code /sdk/tj.php}: the activation, once per device and game (success 1 the first time, then 0);</li>
 * <li>{@code /sdk/emulator.php}: the device report (sign = md5("fendatro#" + appid + time));</li>
 * <li>{@code /sdk/error_log.php}: error logs, among them the "last step" before the login callback,
 * and the login (type 1) and pay (type 2) failures.</li>
 * </ul>
 * Every request stays readable through {@link StandInServer#seen}.
 */
public class InitActions implements Actions {

    private JSONObject game;
    /** The init config (do=init's info); a test may change it. */
    public JSONObject info;
    private JSONArray news;
    private final Set<String> activated = new HashSet<>();
    private final Set<String> newsShown = new HashSet<>();

    @Override
    public void install(StandInServer server) {
        try {
            JSONObject config = server.data("init_config.json");
            game = config.getJSONObject("game");
            info = config.getJSONObject("info");
            news = config.getJSONArray("news");
        } catch (JSONException e) {
            throw new IllegalStateException("init_config.json: " + e, e);
        }
        server.on("/sdk/index.php", "init", request -> {
            if (!game.getString("appid").equals(request.param("appid"))) {
                return Reply.error(0, "游戏不存在: " + request.param("appid"));
            }
            if (!StandInServer.md5(game.getString("app_key") + request.param("time")).equals(request.param("sign"))) {
                return Reply.error(0, "签名错误");
            }
            return Reply.ok("ok").put("info", info);
        });
        server.on("/sdk/index.php", "news", request -> {
            for (int i = 0; i < news.length() && !empty(request.param("uname")); i++) {
                JSONObject notice = news.getJSONObject(i);
                if (newsShown.add(request.param("uname") + " " + notice.getString("url"))) {
                    return Reply.ok("ok").put("info", new JSONObject(notice.toString()).put("show", 1));
                }
            }
            return Reply.ok("没有新公告").put("info", new JSONObject().put("show", 0));
        });
        server.on("/sdk/login.php", "login", request -> {
            String channel = request.param("mtype");
            String platform = "1".equals(channel) || "67".equals(channel) ? "1" : "0";
            return Reply.ok("ok").put("info", new JSONObject().put("platform", platform).put("log", 0));
        });
        server.on("/sdk/tj.php", null, request -> {
            if (empty(request.param("gid")) || empty(request.param("uuid"))) {
                return Reply.error(0, "缺少参数: gid, uuid");
            }
            boolean first = activated.add(request.param("gid") + " " + request.param("uuid"));
            return Reply.ok(first ? "激活成功" : "已激活").put("info", new JSONObject().put("success", first ? 1 : 0));
        });
        server.on("/sdk/emulator.php", null, request -> {
            if (!StandInServer.md5("fendatro#" + request.param("appid") + request.param("time")).equals(request.param("sign"))) {
                return Reply.error(0, "签名错误");
            }
            return Reply.ok("设备信息已记录");
        });
        server.on("/sdk/error_log.php", null, request -> {
            if (empty(request.param("content")) && empty(request.param("msg"))) {
                return Reply.error(0, "缺少参数: content");
            }
            return Reply.ok("已记录" + (empty(request.param("type")) ? "" : " type " + request.param("type")));
        });
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
