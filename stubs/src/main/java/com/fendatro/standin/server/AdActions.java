package com.fendatro.standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the platform server: the ad module's actions. The ad configuration comes from the data
 * file {@code ad_config.json} beside this class: the {@code info} of getAndAdConfigV2 ("{server}" in it
 * becomes this server's URL, "{md5:FILE}" the MD5 of a served file), and {@code rounds}, the sites that
 * take turns, one round per config request. On the ad API path ({@code /mpsw/index.php}):
 * getAndAdConfigV2 (the ad apps and a round's sites), getAdSiteConfigV2 (the next round's sites among
 * the app ids asked for; a round left empty by {@link #withdraw} is passed over) and
 * feedbackVideoInfo; on the ad log path ({@code /go_adnotify/ad_cash/log}): upVideoLog. The ad files (videos, images, the advertised game's package) are served under
 * {@code /mpsw/ad/files/} from the folder {@code ad/} beside this class; a mini-game click
 * ({@code /mpsw/ad/wxgame}) gets a weixin: link to the site's mini game. Accepted logs and feedback
 * are kept as the server's requests ({@link StandInServer#seen}).
 * <p>
 * The partner sites also say which network fills them and at what price (the extra keys
 * {@code ecpm}, {@code adn}...): the partner ad stand-ins read that through {@link #site}, as a
 * network's own backend would know its price.
 */
public class AdActions implements Actions {

    static final String API_PATH = "/mpsw/index.php";
    static final String REPORT_PATH = "/go_adnotify/ad_cash/log";
    static final String FILES_PATH = "/mpsw/ad/files/";

    /** The configuration of the server started last, for the partner ad stand-ins. */
    private static volatile JSONObject current;

    private JSONObject config;
    private final Set<String> withdrawn = new HashSet<>();
    /** How many rounds were served: each config request gets the next round's sites. */
    private int served;

    @Override
    public void install(StandInServer server) {
        try (InputStream in = AdActions.class.getResourceAsStream("ad_config.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", server.getUrl());
            Matcher md5 = Pattern.compile("\\{md5:([\\w.]+)}").matcher(text);
            StringBuffer filled = new StringBuffer();
            while (md5.find()) {
                byte[] digest = MessageDigest.getInstance("MD5").digest(file(md5.group(1)));
                md5.appendReplacement(filled, String.format("%032x", new BigInteger(1, digest)));
            }
            config = new JSONObject(md5.appendTail(filled).toString());
        } catch (Exception e) {
            throw new IllegalStateException("ad_config.json: " + e, e);
        }
        current = config;
        server.on(API_PATH, "getAndAdConfigV2", request -> {
            JSONArray sites = round(null);
            if (sites.length() == 0) {
                return Reply.error(0, "没有可用的广告位");
            }
            JSONObject info = new JSONObject();
            info.put("ad_list", config.getJSONArray("ad_list"));
            info.put("site_list", sites);
            info.put("floor_site_list", config.getJSONArray("floor_site_list"));
            return Reply.ok("ok").put("requestId", request.query.get("request_id")).put("info", info);
        });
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
            return Reply.ok("已记录 " + request.param("video_site_id") + " " + request.param("code") + " " + request.param("content"));
        });
        server.on("/mpsw/ad/wxgame", null, request -> {
            JSONObject site = site(config, "site_id", request.param("video_site_id"));
            if (site == null || !"2".equals(site.getJSONObject("attr").getString("monitor_type"))) {
                return Reply.error(0, "该广告没有小游戏");
            }
            JSONObject info = new JSONObject();
            info.put("url", "weixin://dl/business/?appid=" + site.getString("code_id") + "&click=" + request.param("ad_click_id"));
            return Reply.ok("ok").put("info", info);
        });
        server.onFiles(FILES_PATH, path -> {
            String name = path.substring(FILES_PATH.length());
            try {
                return withdrawn.contains(name) ? null : file(name);
            } catch (IOException e) {
                return null;
            }
        });
    }

    /** The advertiser withdraws a site (by its site id) or a file: it is no longer served (a file: 404). */
    public void withdraw(String name) {
        withdrawn.add(name);
    }

    private static byte[] file(String name) throws IOException {
        try (InputStream in = name.contains("/") ? null : AdActions.class.getResourceAsStream("ad/" + name)) {
            if (in == null) {
                throw new IOException("no file " + name);
            }
            return in.readAllBytes();
        }
    }

    /** The next round's sites among the app ids asked for, and the floor sites. */
    private Reply siteConfig(Request request) throws Exception {
        String appIds = request.param("and_ad_appid_str");
        if (empty(appIds)) {
            return Reply.error(0, "缺少参数: and_ad_appid_str");
        }
        JSONArray sites = round(Arrays.asList(appIds.split(",")));
        if (sites.length() == 0) {
            return Reply.error(0, "没有可用的广告位");
        }
        JSONObject info = new JSONObject();
        info.put("site_list", sites);
        info.put("floor_site_list", config.getJSONArray("floor_site_list"));
        return Reply.ok("ok").put("requestId", request.query.get("request_id")).put("info", info);
    }

    /**
     * The sites of the next round that has any (only those of these app ids when given, and none
     * withdrawn), in its order; none when no round has any.
     */
    private synchronized JSONArray round(List<String> appIds) throws Exception {
        JSONArray rounds = config.getJSONArray("rounds");
        JSONArray sites = new JSONArray();
        for (int tried = 0; tried < rounds.length() && sites.length() == 0; tried++) {
            JSONArray ids = rounds.getJSONArray(served++ % rounds.length());
            for (int i = 0; i < ids.length(); i++) {
                JSONObject site = site(config, "site_id", ids.getString(i));
                if (!withdrawn.contains(ids.getString(i)) && (appIds == null || appIds.contains(site.getString("ad_appid")))) {
                    sites.put(site);
                }
            }
        }
        return sites;
    }

    /**
     * The site (or floor site) whose key has this value (site_id, or adn_slot_id for a network that
     * GroMore loads) in the configuration of the server started last, or null: what a partner network
     * knows of its own slot (its ecpm, empty when it has no ad to fill it; for GroMore the network that
     * fills it).
     */
    public static JSONObject site(String key, String value) {
        return site(current, key, value);
    }

    private static JSONObject site(JSONObject config, String key, String value) {
        for (String list : new String[]{"site_list", "floor_site_list"}) {
            JSONArray sites = config == null ? new JSONArray() : config.optJSONArray(list);
            for (int i = 0; i < sites.length(); i++) {
                if (sites.optJSONObject(i).optString(key).equals(value)) {
                    return sites.optJSONObject(i);
                }
            }
        }
        return null;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
