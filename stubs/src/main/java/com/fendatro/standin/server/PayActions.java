package com.fendatro.standin.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Stand-in for the platform server: the pay actions. Orders are made on the signed-in account
 * ({@link Accounts.Account#orders}) and stay unpaid: no billing here takes money, so only a test's own
 * call sets {@link Accounts.Order#paid}. Which ways the pay dialog offers, the op each way's switch
 * answers (with the wallet app, and without it: a QR code), the marquee and the first-order discount
 * come from the data file {@code pay_config.json} beside this class ({@link #config}).
 * <ul>
 * <li>{@code /sdk/pay.php}: op=get_oi (a new order: oi, notify URL, the ways, the discount), op=Payquery
 * (success "1" once paid, else "0") and every pay op (the order's launch data: the H5 page for w_htm,
 * w_ym and hb_h5; the same page's URL as the QR payload for the scan ops; the app-pay order string
 * for AliAppOfficial and hb_app; a SwiftPass token for wftWxApp; the mini program for w_xcx);</li>
 * <li>{@code /sdk/login.php} do=pay: "1" (the platform's pay dialog) on the official channels 1 and 67,
 * else "0" (the channel's own pay);</li>
 * <li>{@code /sdk/pay_change.php} do=wx_switch|ali_switch|hb_switch: pay_do and pay_do_code;</li>
 * <li>{@code /sdk/index.php} do=pmd: the marquee; do=extLogin: a channel build's login (the channel's
 * user id and token in {@code extension}) on an account of its own, which channel pay needs;</li>
 * <li>{@code /sdk/qrcode.php?url=}: the QR code of a payload, as a PNG; {@code /sdk/h5pay.php?oi=}:
 * the H5 pay page of an order (its wallet link, and the link back to the game: the sU that ends
 * WebReActivity); {@code /sdk/h5pay_return.php?oi=}: that page, the order's state.</li>
 * </ul>
 */
public class PayActions implements Actions {

    /** The data file's content; a test may change it (e.g. the op a switch answers). */
    public JSONObject config;
    private String url;
    private int next = 1;

    @Override
    public void install(StandInServer server) {
        url = server.getUrl();
        config = server.data("pay_config.json");
        Accounts accounts = server.accounts;
        server.on("/sdk/pay.php", "get_oi", request -> {
            Accounts.Account account = accounts.signedIn(request);
            if (account == null || !account.uid.equals(request.param("uri"))) {
                return Reply.error(0, "请先登录");
            }
            int amount = amount(request.param("oiM"));
            if (amount <= 0) {
                return Reply.error(0, "订单金额错误");
            }
            boolean first = true;
            synchronized (accounts) {
                for (Accounts.Order order : account.orders) {
                    first &= !order.paid;
                }
            }
            int discount = first ? config.optInt("first_order_discount", 100) : 100;
            Accounts.Order order;
            synchronized (accounts) {
                order = new Accounts.Order(String.format("FD%d%04d", System.currentTimeMillis(), next++), amount, discount,
                        text(request.param("prdtN")), text(request.param("rlN")), text(request.param("srvrN")));
                account.orders.add(order);
            }
            JSONObject discountInfo = new JSONObject().put("username", account.name).put("has_discount", discount < 100 ? 1 : 0)
                    .put("discount_label", discount < 100 ? "首充" + (discount % 10 == 0 ? String.valueOf(discount / 10) : String.valueOf(discount / 10.0)) + "折" : "")
                    .put("after_discount_money", "实付：" + yuan(order) + "元");
            return Reply.ok("下单成功").put("info", new JSONObject().put("oi", order.oi)
                    .put("ntfUrl", url + "/sdk/pay_notify.php").put("data_options", config.getJSONArray("data_options"))
                    .put("discount", discountInfo));
        });
        server.on("/sdk/pay.php", "Payquery", request -> {
            if (empty(request.param("gmi"))) {
                return Reply.error(0, "缺少参数: gmi");
            }
            Accounts.Order order = own(accounts, request);
            if (order == null) {
                return Reply.error(0, "订单不存在");
            }
            return Reply.ok(order.paid ? "支付成功" : "订单未支付")
                    .put("info", new JSONObject().put("oi", order.oi).put("success", order.paid ? "1" : "0"));
        });
        server.on("/sdk/pay.php", null, request -> {
            Accounts.Order order = own(accounts, request);
            if (order == null) {
                return Reply.error(0, "订单不存在");
            }
            if (amount(request.param("oiM")) != order.amount) {
                return Reply.error(0, "订单金额不符");
            }
            if (order.paid) {
                return Reply.error(0, "订单已支付");
            }
            String page = url + "/sdk/h5pay.php?oi=" + order.oi + "&op=" + request.action;
            JSONObject info = new JSONObject().put("oi", order.oi);
            switch (request.action) {
                case "w_htm":
                case "w_ym":
                case "hb_h5":
                    info.put("mll", page).put("now", 0).put("sU", url + "/sdk/h5pay_return.php?oi=" + order.oi);
                    break;
                case "wx_sm":
                case "ali_sm":
                case "hb_sm":
                    info.put("mll", page);
                    break;
                case "AliAppOfficial":
                case "hb_app":
                    info.put("mll", "out_trade_no=" + order.oi + "&total_amount=" + yuan(order) + "&subject=" + order.productName
                            + "&notify_url=" + url + "/sdk/pay_notify.php" + ("hb_app".equals(request.action) ? "&enable_pay_channels=pcredit" : ""));
                    break;
                case "wftWxApp":
                    info.put("token_id", StandInServer.md5("wft" + order.oi));
                    break;
                case "w_xcx":
                    info.put("appletAppId", "wxstandin0001").put("appletId", "gh_standin0001")
                            .put("appletTokenId", StandInServer.md5("xcx" + order.oi));
                    break;
                default:
                    return Reply.error(0, "不支持的支付方式: " + request.action);
            }
            return Reply.ok("ok").put("info", info);
        });
        server.on("/sdk/login.php", "pay", request -> {
            Accounts.Account account = accounts.signedIn(request);
            if (account == null || !account.name.equals(request.param("uname"))) {
                return Reply.error(0, "请先登录");
            }
            String channel = request.param("platform");
            return Reply.ok("ok").put("info", new JSONObject().put("platform", "1".equals(channel) || "67".equals(channel) ? "1" : "0"));
        });
        for (String way : new String[]{"wx_switch", "ali_switch", "hb_switch"}) {
            server.on("/sdk/pay_change.php", way, request -> {
                JSONObject ops = config.getJSONObject("switches").optJSONObject(way);
                if (ops == null) {
                    return Reply.error(0, "该支付方式暂未开通");
                }
                return Reply.ok("ok").put("info", new JSONObject(ops.toString()));
            });
        }
        server.on("/sdk/index.php", "extLogin", request -> {
            JSONObject extension = new JSONObject(text(request.param("extension")).isEmpty() ? "{}" : request.param("extension"));
            String channelUid = extension.optString("userID");
            if (channelUid.isEmpty() || extension.optString("accessToken").isEmpty()) {
                return Reply.error(0, "渠道登录信息不全");
            }
            String name = "ch" + request.param("mtype") + "_" + channelUid;
            Accounts.Account account = accounts.byName(name);
            if (account == null) {
                account = accounts.create(name, StandInServer.md5(name + System.nanoTime()));
            }
            accounts.signIn(account, request);
            return Reply.ok("登录成功").put("info", new JSONObject().put("userID", account.uid).put("username", account.name)
                    .put("token", account.token).put("sessionid", request.sessionId()).put("thirdUserID", channelUid)
                    .put("thirdUsername", channelUid).put("extension", request.param("extension")).put("fcm", 1).put("adult", 1)
                    .put("bindPhone", 0).put("game_reg_from", 0)
                    .put("ys_wz_0001", new JSONObject().put("login", 1).put("ys_wz_0002", 0)));
        });
        server.on("/sdk/index.php", "pmd", request ->
                Reply.ok("ok").put("info", new JSONObject().put("title", config.optString("marquee"))));
        server.on("/sdk/qrcode.php", null, request -> {
            String payload = request.query.get("url");
            if (empty(payload)) {
                return Reply.error(0, "缺少参数: url");
            }
            return Reply.content("image/png", qrCode(URLDecoder.decode(payload, "UTF-8")));
        });
        server.on("/sdk/h5pay.php", null, request -> page(accounts.order(request.query.get("oi")), request.query.get("op")));
        server.on("/sdk/h5pay_return.php", null, request -> page(accounts.order(request.query.get("oi")), null));
    }

    /** The order the request's oi names, when it is the signed-in account's; else null. */
    private static Accounts.Order own(Accounts accounts, Request request) {
        Accounts.Account account = accounts.signedIn(request);
        Accounts.Order order = empty(request.param("oi")) ? null : accounts.order(request.param("oi"));
        synchronized (accounts) {
            return account != null && account.orders.contains(order) ? order : null;
        }
    }

    /** The H5 pay page of an order (op given), or the page it returns to (op null). */
    private Reply page(Accounts.Order order, String op) {
        String body;
        if (order == null) {
            body = "<p>订单不存在</p>";
        } else if (order.paid || op == null) {
            body = "<p>订单 " + order.oi + (order.paid ? " 已支付" : " 未支付") + "</p>";
        } else {
            String wallet = "w_htm".equals(op) || "wx_sm".equals(op) ? "weixin://wap/pay?oi=" : "alipays://platformapi/startapp?oi=";
            body = "<p>" + order.productName + " " + order.roleName + " " + order.serverName + "</p><p>应付 " + yuan(order)
                    + " 元</p><a href=\"" + wallet + order.oi + "\">去支付</a> <a href=\"" + url + "/sdk/h5pay_return.php?oi="
                    + order.oi + "\">已完成支付</a>";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付</title></head><body>" + body + "</body></html>";
        return Reply.content("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] qrCode(String payload) throws WriterException, IOException {
        BitMatrix matrix = new QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The amount to pay after the order's discount, in yuan with two decimals. */
    private static String yuan(Accounts.Order order) {
        return String.format(Locale.ROOT, "%.2f", order.amount * order.discount / 100.0);
    }

    private static int amount(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
