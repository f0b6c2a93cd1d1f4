package com.fendatro.standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the platform server: the ad module's actions. The ad configuration comes from the data
 * file {@code ad_config.json} beside this class (the {@code info} of getAndAdConfigV2; "{server}" in it
 * becomes this server's URL). On the ad API path ({@code /mpsw/index.php}): getAndAdConfigV2,
 * getAdSiteConfigV2 (the sites of the app ids asked for) and feedbackVideoInfo; on the ad log path
 * ({@code /go_adnotify/ad_cash/log}): upVideoLog. Accepted logs and feedback are kept as the server's
 * requests ({@link StandInServer#seen}).
 */
public class AdActions implements Actions {

    static final String API_PATH = "/mpsw/index.php";
    static final String REPORT_PATH = "/go_adnotify/ad_cash/log";

    private JSONObject config;

    @Override
    public void install(StandInServer server) {
        try (InputStream in = AdActions.class.getResourceAsStream("ad_config.json")) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", server.getUrl()));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("ad_config.json: " + e, e);
        }
        server.on(API_PATH, "getAndAdConfigV2", request ->
                Reply.ok("ok").put("requestId", request.query.get("request_id")).put("info", config));
        server.on(API_PATH, "getAdSiteConfigV2", this::siteConfig);
        server.on(API_PATH, "feedbackVideoInfo", request -> {
            if (empty(request.param("feedback_type")) && empty(request.param("content"))) {
                return Reply.error(0, "请选择或填写反馈内容");
            }
            return Reply.ok("反馈成功");
        });
        server.on(REPORT_PATH, "upVideoLog", request -> {
            for (String name : new String[]{"ad_type", "video_site_id", "code", "result"}) {
                if (empty(request.param(name))) {
                    return Reply.error(0, "缺少参数: " + name);
                }
            }
            return Reply.ok("ok");
        });
    }

    /**
     * The sites whose ad_appid is one of and_ad_appid_str, and the floor sites.
     */
    private Reply siteConfig(Request request) throws Exception {
        String appIds = request.param("and_ad_appid_str");
        if (empty(appIds)) {
            return Reply.error(0, "缺少参数: and_ad_appid_str");
        }
        List<String> wanted = Arrays.asList(appIds.split(","));
        JSONArray all = config.getJSONArray("site_list");
        JSONArray sites = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (wanted.contains(all.getJSONObject(i).getString("ad_appid"))) {
                sites.put(all.getJSONObject(i));
            }
        }
        if (sites.length() == 0) {
            return Reply.error(0, "没有可用的广告位");
        }
        JSONObject info = new JSONObject();
        info.put("site_list", sites);
        info.put("floor_site_list", config.getJSONArray("floor_site_list"));
        return Reply.ok("ok").put("requestId", request.query.get("request_id")).put("info", info);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
