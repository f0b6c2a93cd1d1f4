package com.fendatro.standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the platform server: the reports. The heartbeat switches and times are the game's
 * ({@code init_config.json}); the other rules come from the data file {@code report_config.json} beside
 * this class: the real-name rule (how long an
 * account with no real-name record may play before the anti-addiction notice) and the messages each
 * account finds in its message centre at its first poll. Every report is kept as the server's requests
 * ({@link StandInServer#seen}); the online time of each heartbeat token is kept here, the messages on the
 * account.
 * <ul>
 * <li>{@code /sdk/heart}: the online heartbeat (hToken, hSec, user_id); the reply is the anti-addiction
 * state: the notice ({@code is_sm_pop}) once a user with no real-name record has been online the trial
 * time, counted from the hSec of that user's earlier beats;</li>
 * <li>{@code /sdk/up_log/info}: a batch of events in {@code data}, each with its user_id (the reply names
 * them as click_id@user_id);</li>
 * <li>{@code /api/index.php?c=Custom&a=getCustomData}: the message-centre poll: the user's queued
 * messages ({@link Accounts#queueMessage}), the heart switches of the game;</li>
 * <li>{@code /sdk/crash/report}: a crash, its sign checked (md5 of the signed fields sorted by name);</li>
 * <li>{@code /sdk/media/*.php}: the media attribution of a login or role event.</li>
 * </ul>
 */
public class ReportActions implements Actions {

    /** The fields of a crash report that its sign covers not. */
    private static final Set<String> UNSIGNED = new HashSet<>(Arrays.asList("sign", "exceptionname", "explain",
            "stack", "content", "thread", "platform_id", "memoryavailable", "storageavailable", "sdavailable"));

    private JSONObject config;
    private JSONObject game;
    private StandInServer server;
    private final Map<String, Long> onlineMillis = new HashMap<>();
    private final Set<String> welcomed = new HashSet<>();

    @Override
    public void install(StandInServer server) {
        this.server = server;
        config = server.data("report_config.json");
        game = server.data("init_config.json").optJSONObject("info");
        server.on("/sdk/heart", null, this::heart);
        server.on("/sdk/up_log/info", null, request -> {
            if (empty(request.param("data"))) {
                return Reply.error(0, "缺少参数: data");
            }
            JSONArray data = new JSONArray(request.param("data"));
            StringBuilder events = new StringBuilder();
            for (int i = 0; i < data.length(); i++) {
                String user = data.getJSONObject(i).optString("user_id");
                events.append(i == 0 ? "" : ", ").append(data.getJSONObject(i).optString("click_id")).append(user.isEmpty() ? "" : "@" + user);
            }
            return Reply.ok("上报 " + data.length() + " 条 [" + events + "]");
        });
        server.on("/api/index.php", null, request -> {
            if (!"getCustomData".equals(request.query.get("a"))) {
                return Reply.error(0, "未知的操作: " + request.query.get("a"));
            }
            return messages(request);
        });
        server.on("/sdk/crash/report", null, this::crash);
        for (String event : new String[]{"login", "create_role", "enter_game", "update_level", "tutorial_finish", "view_content"}) {
            server.on("/sdk/media/" + event + ".php", null, request -> {
                if (empty(request.param("media_app_id"))) {
                    return Reply.error(0, "缺少参数: media_app_id");
                }
                return Reply.ok("媒体 " + event + " 已记录");
            });
        }
    }

    private Reply heart(Request request) throws JSONException {
        if (empty(request.param("hToken"))) {
            return Reply.error(0, "缺少参数: hToken");
        }
        JSONObject info = new JSONObject().put("use_heart", game.getInt("use_heart")).put("can_login", 1);
        Accounts.Account account = empty(request.param("user_id")) ? null : server.accounts.byUid(request.param("user_id"));
        if (account == null) {
            return Reply.ok("ok").put("info", info.put("is_sm_pop", 0));
        }
        long online;
        synchronized (onlineMillis) {
            Long before = onlineMillis.get(request.param("hToken"));
            online = before == null ? 0 : before;
            onlineMillis.put(request.param("hToken"), online + number(request.param("hSec")));
        }
        JSONObject realName = config.getJSONObject("real_name");
        boolean notice = account.idNumber.isEmpty() && online >= realName.getLong("trial_seconds") * 1000;
        info.put("is_sm_pop", notice ? 1 : 0);
        if (notice) {
            info.put("sm_message", realName.getString("sm_message")).put("sm_buttons", realName.getJSONArray("sm_buttons"));
        }
        return Reply.ok("在线 " + account.uid + " " + online / 1000 + " 秒").put("info", info);
    }

    private Reply messages(Request request) throws JSONException {
        Accounts.Account account = empty(request.param("user_id")) ? null : server.accounts.byUid(request.param("user_id"));
        JSONArray list = new JSONArray();
        long maxId = 0;
        if (account != null) {
            if (welcomed.add(account.uid)) {
                JSONArray welcome = config.getJSONArray("messages");
                for (int i = 0; i < welcome.length(); i++) {
                    JSONObject message = welcome.getJSONObject(i);
                    server.accounts.queueMessage(account, message.getString("title"), message.getString("content"), message.getString("url"));
                }
            }
            synchronized (server.accounts) {
                for (Map<String, String> message : account.messages) {
                    list.put(new JSONObject(message));
                    maxId = Math.max(maxId, Long.parseLong(message.get("id")));
                }
            }
        }
        JSONObject data = new JSONObject()
                .put("heart_custom_status", game.getJSONObject("config").getInt("sCus"))
                .put("heart_message_status", game.getJSONObject("config").getInt("mCus"))
                .put("heart_time", game.getInt("heart_time"))
                .put("custom_red_point", 0)
                .put("message_list", new JSONObject().put("count", list.length()).put("max_id", maxId).put("list", list));
        return Reply.ok("ok").put("data", data);
    }

    private Reply crash(Request request) throws GeneralSecurityException, UnsupportedEncodingException {
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, String> field : request.params.entrySet()) {
            if (!UNSIGNED.contains(field.getKey())) {
                signed.put(field.getKey(), URLDecoder.decode(field.getValue(), "UTF-8"));
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : signed.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(field.getKey()).append("=").append(field.getValue());
        }
        if (!StandInServer.md5(text.toString()).equals(request.param("sign"))) {
            return Reply.error(0, "签名错误");
        }
        if (empty(request.param("content")) && empty(request.param("stack"))) {
            return Reply.error(0, "缺少参数: content");
        }
        // exceptionname comes URL-encoded by the client inside the form's own encoding
        return Reply.ok("崩溃已记录: " + URLDecoder.decode(URLDecoder.decode(String.valueOf(request.param("exceptionname")), "UTF-8"), "UTF-8"));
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
