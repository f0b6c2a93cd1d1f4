package com.fendatro.standin.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the platform server: the game's services besides login, user centre and pay. The
 * registered game (appid, its current version and update) comes from the data file
 * {@code init_config.json} ("game"; "{server}" becomes this server's URL).
 * <ul>
 * <li>{@code /sdk/index.php} forcedUpdate: the game's update (update 1 with its text, apk url, type and
 * down_type) while the client's game_version_code is below the game's version_code, else update 0;</li>
 * <li>the update's apk at the path of its url: a small package the server builds for that version;</li>
 * <li>{@code /sdk/hongbao/big.png}, {@code big_red}, {@code small}, {@code small_red}: the red-packet
 * ball's images, plain squares (for an activity whose loginInitConfig names them);</li>
 * <li>{@code /sdk/report.php}: role and event reports of the registered appid, signed
 * md5(appid + time + report key); dataType 1 to 6, a server for types 1 to 5, a role for 2 to 5, an
 * event name for 6; each accepted report is stored in {@link #reports}.</li>
 * </ul>
 */
public class GameActions implements Actions {

    /** The report sign key (the project's ReportManage signs with it). */
    static final String REPORT_KEY = "YOUR_REPORT_SIGN_KEY";

    /** The registered game: appid, version_code and its update; a test may change the update. */
    public JSONObject game;
    /** The role and event reports accepted, oldest first. */
    public final List<Request> reports = new ArrayList<>();

    @Override
    public void install(StandInServer server) {
        String apkPath;
        try {
            game = server.data("init_config.json").getJSONObject("game");
            apkPath = URI.create(game.getJSONObject("update").getString("url")).getPath();
        } catch (JSONException e) {
            throw new IllegalStateException("init_config.json: " + e, e);
        }
        server.on("/sdk/index.php", "forcedUpdate", request -> {
            JSONObject update = new JSONObject().put("update", 0);
            if (number(request.param("game_version_code")) < game.getInt("version_code")) {
                update = new JSONObject(game.getJSONObject("update").toString()).put("update", 1);
            }
            return Reply.ok("ok").put("info", update);
        });
        byte[] apk = apk(game.optInt("version_code"));
        server.on(apkPath, null, request -> Reply.content("application/vnd.android.package-archive", apk));
        for (String name : new String[]{"big", "big_red", "small", "small_red"}) {
            byte[] image = image(name.startsWith("big") ? 50 : 30, name.endsWith("red") ? 0xE53935 : 0xFFB300);
            server.on("/sdk/hongbao/" + name + ".png", null, request -> Reply.content("image/png", image));
        }
        server.on("/sdk/report.php", null, request -> {
            if (!game.getString("appid").equals(request.param("appid"))) {
                return Reply.error(0, "游戏不存在: " + request.param("appid"));
            }
            if (!StandInServer.md5(request.param("appid") + request.param("time") + REPORT_KEY).equals(request.param("sign"))) {
                return Reply.error(0, "签名错误");
            }
            int type = (int) number(request.param("dataType"));
            if (type < 1 || type > 6) {
                return Reply.error(0, "dataType 错误: " + request.param("dataType"));
            }
            List<String> needed = type == 6 ? Arrays.asList("event_type")
                    : type == 1 ? Arrays.asList("serverID") : Arrays.asList("serverID", "roleID");
            for (String name : needed) {
                if (request.param(name) == null || request.param(name).isEmpty()) {
                    return Reply.error(0, "缺少参数: " + name);
                }
            }
            synchronized (reports) {
                reports.add(request);
            }
            return Reply.ok("上报成功").put("info", new JSONObject().put("success", 1));
        });
    }

    /** The update's package: a zip holding its version. */
    private static byte[] apk(int versionCode) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(String.valueOf(versionCode).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** A red-packet ball image: a plain square of one colour. */
    private static byte[] image(int size, int rgb) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
