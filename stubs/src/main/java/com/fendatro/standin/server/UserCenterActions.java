package com.fendatro.standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in for the platform server: the user centre's actions, on the accounts of the login actions
 * (the account a request's session is signed in to; a session not signed in answers
 * {@link LoginActions#EXPIRED}). The game's gifts and notices come from the data file
 * {@code user_center.json} beside this class, customer service from the {@code kf_info} of
 * {@code init_config.json}, which of the registered players of {@code login_config.json} are guests
 * from their {@code guest} ("{server}" becomes this server's URL).
 * <ul>
 * <li>{@code password}: a new password, given the old one;</li>
 * <li>{@code bind_phone_code} / {@code bind_phone}: a code sent to a phone no other account holds,
 * then the phone bound when the code comes back;</li>
 * <li>{@code accountUp} (type 1: whether the account may be upgraded, i.e. is a guest; type 2: a new
 * name and password, with the code {@code accountUpCode} sent to its bound phone);</li>
 * <li>{@code setFcm}: the real-name record, once per account, for a Chinese name and an 18-digit ID
 * number of valid form (birth date, check digit); a minor's record is kept and answered ret 100002
 * with the anti-addiction notice;</li>
 * <li>{@code kf}: the customer-service entries; {@code readPrivacyAgreement}: noted per account;</li>
 * <li>{@code /img/gift.png}: the gifts' icon;</li>
 * <li>{@code gamecode} / {@code get_gamecode}: the gifts, with the account's codes; a code is handed
 * out once per gift and account while the gift has codes left;</li>
 * <li>{@code get_gg}: the notices newest first, marked read once listed (type 1), or the count of
 * unread ones (type 0);</li>
 * <li>{@code get_yb_list}: the recharge records of a month ("YYYY-M", "" for this month): the
 * account's paid orders.</li>
 * </ul>
 */
public class UserCenterActions implements Actions {

    /** The ret that opens the anti-addiction notice. */
    public static final int FCM_NOTICE = 100002;
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    private Accounts accounts;
    private JSONObject kf;
    private JSONArray gifts;
    private JSONArray notices;
    /** Codes left per gift id. */
    private final Map<Integer, Integer> left = new HashMap<>();
    /** The codes handed out: uid -> gift id -> code. */
    private final Map<String, Map<Integer, String>> codes = new HashMap<>();
    /** The phone a code was sent to for binding, per uid. */
    private final Map<String, String> binding = new HashMap<>();
    /** "uid notice_id" of the notices an account has been shown. */
    private final Set<String> read = new HashSet<>();
    /** The uids that have read the privacy agreement. */
    private final Set<String> privacyRead = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    public void install(StandInServer server) {
        accounts = server.accounts;
        try {
            JSONObject data = server.data("user_center.json");
            gifts = data.getJSONArray("gifts");
            notices = data.getJSONArray("notices");
            kf = server.data("init_config.json").getJSONObject("info").getJSONObject("kf_info");
            for (int i = 0; i < gifts.length(); i++) {
                left.put(gifts.getJSONObject(i).getInt("hd"), gifts.getJSONObject(i).getInt("total"));
            }
            // the guests among the registered players (accounts the server named, that may take a name)
            JSONArray players = server.data("login_config.json").getJSONArray("players");
            for (int i = 0; i < players.length(); i++) {
                Accounts.Account account = accounts.byName(players.getJSONObject(i).getString("name"));
                if (account != null) {
                    account.guest = players.getJSONObject(i).optBoolean("guest");
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException("user_center.json: " + e, e);
        }
        // the gifts' icon: a plain square, as a PNG
        server.on("/img/gift.png", null, request -> {
            BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) {
                icon.setRGB(i % 48, i / 48, 0xAB47BC);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            return Reply.content("image/png", png.toByteArray());
        });
        server.on(null, "password", request -> {
            Accounts.Account account = accounts.signedIn(request);
            String newpwd = value(request, "newpwd");
            if (account == null) {
                return notSignedIn();
            }
            if (!Accounts.checkPassword(account, request.param("pwd"))) {
                return Reply.error(0, "原密码错误");
            }
            if (newpwd.length() < 6 || newpwd.length() > 20) {
                return Reply.error(0, "密码长度为6-20位");
            }
            account.password = newpwd;
            return Reply.ok("修改密码成功");
        });
        server.on(null, "bind_phone_code", request -> {
            Accounts.Account account = accounts.signedIn(request);
            String phone = value(request, "phone");
            if (account == null) {
                return notSignedIn();
            }
            if (!account.phone.isEmpty()) {
                return Reply.error(0, "该账号已绑定手机");
            }
            if (!phone.matches("1\\d{10}")) {
                return Reply.error(0, "请输入正确的手机号");
            }
            if (accounts.byPhone(phone) != null) {
                return Reply.error(0, "该手机号已绑定其他账号");
            }
            accounts.sendCode(phone);
            synchronized (this) {
                binding.put(account.uid, phone);
            }
            return Reply.ok("验证码已发送");
        });
        server.on(null, "bind_phone", request -> {
            Accounts.Account account = accounts.signedIn(request);
            if (account == null) {
                return notSignedIn();
            }
            String phone;
            synchronized (this) {
                phone = binding.get(account.uid);
            }
            if (phone == null) {
                return Reply.error(0, "请先获取验证码");
            }
            if (!accounts.checkCode(phone, value(request, "code"))) {
                return Reply.error(0, "验证码错误");
            }
            synchronized (this) {
                binding.remove(account.uid);
            }
            account.phone = phone;
            return Reply.ok("手机绑定成功");
        });
        server.on(null, "accountUpCode", request -> {
            Accounts.Account account = accounts.signedIn(request);
            if (account == null) {
                return notSignedIn();
            }
            if (account.phone.isEmpty()) {
                return Reply.error(0, "请先绑定手机");
            }
            accounts.sendCode(account.phone);
            return Reply.ok("验证码已发送");
        });
        server.on(null, "accountUp", request -> {
            Accounts.Account account = accounts.signedIn(request);
            if (account == null) {
                return notSignedIn();
            }
            if (!"2".equals(request.param("type"))) {
                return Reply.ok("ok").put("info", new JSONObject().put("state", account.guest ? 1 : 0)
                        .put("is_bind_phone", account.phone.isEmpty() ? 0 : 1));
            }
            String uname = value(request, "uname");
            String pwd = value(request, "pwd");
            if (!account.guest) {
                return Reply.error(0, "该账号不是游客账号，无需升级");
            }
            if (!uname.matches("[A-Za-z0-9_]{6,20}")) {
                return Reply.error(0, "账号为6-20位字母、数字或下划线");
            }
            if (pwd.length() < 6 || pwd.length() > 20) {
                return Reply.error(0, "密码长度为6-20位");
            }
            if (accounts.byName(uname) != null) {
                return Reply.error(0, "该账号已存在");
            }
            if (account.phone.isEmpty() || !accounts.checkCode(account.phone, value(request, "phone_code"))) {
                return Reply.error(0, "验证码错误");
            }
            account.name = uname;
            account.password = pwd;
            account.guest = false;
            return Reply.ok("账号升级成功");
        });
        server.on(null, "setFcm", request -> {
            Accounts.Account account = accounts.signedIn(request);
            String name = value(request, "truename");
            String id = value(request, "idcard").toUpperCase();
            if (account == null) {
                return notSignedIn();
            }
            if (!account.idNumber.isEmpty()) {
                return Reply.error(0, "该账号已完成实名认证");
            }
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
                return Reply.error(0, "请输入正确的真实姓名");
            }
            LocalDate birth = birth(id);
            if (birth == null) {
                return Reply.error(0, "身份证号码格式不正确");
            }
            account.realName = name;
            account.idNumber = id;
            int age = Period.between(birth, LocalDate.now()).getYears();
            if (age < 18) {
                JSONArray buttons = new JSONArray().put("btn_submit_logout");
                return Reply.error(FCM_NOTICE, "未成年人暂不可进入游戏").put("info", new JSONObject()
                        .put("adult", 0).put("age", age).put("is_sm_pop", 1).put("sm_buttons", buttons)
                        .put("sm_message", "根据国家防沉迷规定，未成年人仅可在周五、周六、周日和法定节假日的20时至21时进入游戏。"));
            }
            return Reply.ok("认证成功").put("info", new JSONObject().put("adult", 1).put("age", age));
        });
        server.on(null, "kf", request -> Reply.ok("ok").put("info", kf));
        server.on(null, "readPrivacyAgreement", request -> {
            Accounts.Account account = accounts.signedIn(request);
            if (account == null) {
                return notSignedIn();
            }
            synchronized (this) {
                privacyRead.add(account.uid);
            }
            return Reply.ok("ok");
        });
        server.on(null, "gamecode", request -> {
            Accounts.Account account = accounts.signedIn(request);
            if (account == null) {
                return notSignedIn();
            }
            JSONArray lists = new JSONArray();
            synchronized (this) {
                Map<Integer, String> mine = codes.getOrDefault(account.uid, new HashMap<>());
                for (int i = 0; i < gifts.length(); i++) {
                    JSONObject gift = new JSONObject(gifts.getJSONObject(i).toString());
                    int hd = gift.getInt("hd");
                    gift.put("num", left.get(hd)).put("total", left.get(hd))
                            .put("had", mine.containsKey(hd) ? 1 : 0).put("code", mine.getOrDefault(hd, ""));
                    lists.put(gift);
                }
            }
            return Reply.ok("ok").put("lists", lists);
        });
        server.on(null, "get_gamecode", request -> {
            Accounts.Account account = accounts.signedIn(request);
            if (account == null) {
                return notSignedIn();
            }
            int hd = (int) number(request.param("giftbag_id"));
            synchronized (this) {
                Map<Integer, String> mine = codes.computeIfAbsent(account.uid, k -> new HashMap<>());
                if (!left.containsKey(hd)) {
                    return Reply.error(0, "礼包不存在");
                }
                if (mine.containsKey(hd)) {
                    return Reply.error(0, "您已领取过该礼包");
                }
                if (left.get(hd) <= 0) {
                    return Reply.error(0, "礼包已领完");
                }
                StringBuilder code = new StringBuilder("FD" + hd);
                for (int i = 0; i < 10; i++) {
                    code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
                }
                mine.put(hd, code.toString());
                left.put(hd, left.get(hd) - 1);
                return Reply.ok("领取成功").put("info", new JSONObject().put("code", code.toString()));
            }
        });
        server.on(null, "get_gg", request -> {
            Accounts.Account account = accounts.signedIn(request);
            if (account == null) {
                return notSignedIn();
            }
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < notices.length(); i++) {
                list.add(new JSONObject(notices.getJSONObject(i).toString()));
            }
            list.sort((a, b) -> b.optString("tdate").compareTo(a.optString("tdate")));
            JSONArray data = new JSONArray();
            int unread = 0;
            synchronized (this) {
                for (JSONObject notice : list) {
                    boolean seen = read.contains(account.uid + " " + notice.getString("notice_id"));
                    unread += seen ? 0 : 1;
                    data.put(notice.put("read", seen ? 1 : 0));
                    if ("1".equals(request.param("type"))) {
                        read.add(account.uid + " " + notice.getString("notice_id"));
                    }
                }
            }
            Reply reply = Reply.ok("ok").put("nums", unread);
            return "1".equals(request.param("type")) ? reply.put("data", data) : reply;
        });
        server.on(null, "get_yb_list", request -> {
            Accounts.Account account = accounts.signedIn(request);
            if (account == null) {
                return notSignedIn();
            }
            Calendar month = Calendar.getInstance();
            String date = value(request, "date");
            if (!date.isEmpty()) {
                String[] parts = date.split("-");
                if (parts.length != 2 || number(parts[0]) < 1 || number(parts[1]) < 1 || number(parts[1]) > 12) {
                    return Reply.error(0, "日期格式不正确");
                }
                month.clear();
                month.set((int) number(parts[0]), (int) number(parts[1]) - 1, 1);
            }
            String shown = new SimpleDateFormat("yyyy-MM").format(month.getTime());
            JSONArray data = new JSONArray();
            int all = 0;
            synchronized (accounts) {
                for (Accounts.Order order : account.orders) {
                    if (order.paid && new SimpleDateFormat("yyyy-MM").format(new Date(order.time)).equals(shown)) {
                        all += order.amount;
                        data.put(new JSONObject().put("oi", order.oi).put("prdN", order.productName)
                                .put("oiM", String.valueOf(order.amount))
                                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.time))));
                    }
                }
            }
            return Reply.ok("ok").put("date", shown).put("allM", all).put("data", data);
        });
    }

    /** The birth date of an 18-digit ID number of valid form (date, check digit); else null. */
    static LocalDate birth(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_DIGITS.charAt(sum % 11) != id.charAt(17)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) || birth.getYear() < 1900 ? null : birth;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Reply notSignedIn() {
        return Reply.error(LoginActions.EXPIRED, "登录已过期，请重新登录");
    }

    private static String value(Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value.trim();
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
