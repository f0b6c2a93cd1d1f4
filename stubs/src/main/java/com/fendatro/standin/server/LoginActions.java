package com.fendatro.standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the platform server: login, registration, third-party sign-in and logout, on
 * {@code server.accounts}. The registered players and the after-login config come from the data file
 * {@code login_config.json} beside this class.
 * <ul>
 * <li>login (uname, pwd plain or its MD5), get_login_phone_code / check_login_phone_code (a code per
 * phone that expires; an unknown phone gets an account), get_reg_user (a free name and a password) and
 * reg, getuuid (the accounts this device signed in to), loginInitConfig (signed in only), unlogin;</li>
 * <li>getpwd_mobile_code / getpwd_mobile_check / getpwd_mobile_reset: a new password through a code
 * sent to the account's bound phone;</li>
 * <li>extAuth (wx, qq, taptap, douyin: the code or token is exchanged with {@link SignIns} for the
 * player's id there, which keeps one account) and oneClickLogin (the carrier's token for a phone).</li>
 * </ul>
 * A signed-in action asked by a session whose time is up ({@link Accounts#expired}) answers ret
 * {@link #EXPIRED}; unlogin of a session that is not signed in is done at once.
 */
public class LoginActions implements Actions {

    /** ret of a request whose login has expired (the client's ReLogin asks to log in again). */
    public static final int EXPIRED = 10009;

    private StandInServer server;
    private Accounts accounts;
    /** The loginInitConfig reply's data (the activity, menus ...); a test may change it. */
    public JSONObject initConfig;
    private final SecureRandom random = new SecureRandom();
    /** session -> the phone a login code was sent to */
    private final Map<String, String> loginPhones = new HashMap<>();
    /** session -> the account a password code was sent for; "+" marks the code checked */
    private final Map<String, String> resets = new HashMap<>();
    /** "platform openid" -> uid */
    private final Map<String, String> thirdParty = new HashMap<>();
    /** device uuid -> names signed in from it */
    private final Map<String, Map<String, Accounts.Account>> devices = new HashMap<>();

    @Override
    public void install(StandInServer server) {
        this.server = server;
        this.accounts = server.accounts;
        try {
            JSONObject config = server.data("login_config.json");
            initConfig = config.getJSONObject("loginInitConfig");
            JSONArray players = config.getJSONArray("players");
            for (int i = 0; i < players.length(); i++) {
                JSONObject player = players.getJSONObject(i);
                accounts.create(player.getString("name"), player.getString("password")).phone = player.optString("phone");
            }
        } catch (JSONException e) {
            throw new IllegalStateException("login_config.json: " + e, e);
        }
        server.on(null, "login", request -> {
            String name = value(request, "uname");
            if (name.isEmpty() || value(request, "pwd").isEmpty()) {
                return Reply.error(0, "账号或密码不能为空");
            }
            Accounts.Account account = accounts.byName(name);
            if (account == null) {
                return Reply.error(0, "账号不存在");
            }
            if (!Accounts.checkPassword(account, request.param("pwd"))) {
                return Reply.error(0, "密码错误");
            }
            return signIn(account, request);
        });
        server.on(null, "get_login_phone_code", request -> {
            String phone = value(request, "phone");
            if (!phone.matches("1\\d{10}")) {
                return Reply.error(0, "请输入正确的手机号");
            }
            accounts.sendCode(phone);
            synchronized (this) {
                loginPhones.put(request.sessionId(), phone);
            }
            return Reply.ok("验证码已发送").put("info", new JSONObject().put("placeholder", 1));
        });
        server.on(null, "check_login_phone_code", request -> {
            String phone;
            synchronized (this) {
                phone = loginPhones.get(request.sessionId());
            }
            if (phone == null) {
                return Reply.error(0, "请先获取验证码");
            }
            if (!accounts.checkCode(phone, value(request, "code"))) {
                return Reply.error(0, "验证码错误或已过期");
            }
            Accounts.Account account = accounts.byPhone(phone);
            if (account == null) {
                account = accounts.create(accounts.byName(phone) == null ? phone : freeName(), password());
                account.phone = phone;
            }
            return signIn(account, request);
        });
        server.on(null, "get_reg_user", request ->
                Reply.ok("ok").put("info", new JSONObject().put("uname", freeName()).put("pwd", password())));
        server.on(null, "reg", request -> {
            String name = value(request, "uname");
            String pwd = value(request, "pwd");
            if (!name.matches("[A-Za-z0-9_]{6,20}")) {
                return Reply.error(0, "账号须为6-20位字母、数字或下划线");
            }
            if (pwd.length() < 6 || pwd.length() > 20) {
                return Reply.error(0, "密码须为6-20位");
            }
            if (accounts.create(name, pwd) == null) {
                return Reply.error(0, "账号已存在");
            }
            return Reply.ok("注册成功");
        });
        server.on(null, "getuuid", request -> {
            JSONArray lists = new JSONArray();
            synchronized (this) {
                for (Accounts.Account account : devices.getOrDefault(value(request, "uuid"), new LinkedHashMap<>()).values()) {
                    lists.put(new JSONObject().put("u", account.name).put("p", StandInServer.md5(account.password)).put("is_yyb", 0));
                }
            }
            return Reply.ok("ok").put("lists", lists);
        });
        server.on(null, "loginInitConfig", request -> {
            if (accounts.expired(request) || accounts.signedIn(request) == null) {
                return Reply.error(EXPIRED, "登录已过期，请重新登录");
            }
            return Reply.ok("ok").put("data", initConfig);
        });
        server.on(null, "unlogin", request -> {
            if (accounts.expired(request)) {
                return Reply.error(EXPIRED, "登录已过期，请重新登录");
            }
            accounts.signOut(request);
            return Reply.ok("注销成功");
        });
        server.on(null, "getpwd_mobile_code", request -> {
            Accounts.Account account = accounts.byName(value(request, "uname"));
            if (account == null) {
                return Reply.error(0, "账号不存在");
            }
            if (account.phone.isEmpty() || !account.phone.equals(value(request, "phone"))) {
                return Reply.error(0, "手机号与账号绑定的手机号不一致");
            }
            accounts.sendCode(account.phone);
            synchronized (this) {
                resets.put(request.sessionId(), account.uid);
            }
            return Reply.ok("验证码已发送");
        });
        server.on(null, "getpwd_mobile_check", request -> {
            Accounts.Account account;
            synchronized (this) {
                String uid = resets.get(request.sessionId());
                account = uid == null ? null : accounts.byUid(uid.replace("+", ""));
            }
            if (account == null) {
                return Reply.error(0, "请先获取验证码");
            }
            if (!accounts.checkCode(account.phone, value(request, "code"))) {
                return Reply.error(0, "验证码错误或已过期");
            }
            synchronized (this) {
                resets.put(request.sessionId(), account.uid + "+");
            }
            return Reply.ok("验证成功");
        });
        server.on(null, "getpwd_mobile_reset", request -> {
            Accounts.Account account = accounts.byName(value(request, "uname"));
            String pwd = value(request, "newpwd");
            synchronized (this) {
                if (account == null || !(account.uid + "+").equals(resets.get(value(request, "sessionid")))) {
                    return Reply.error(0, "请先验证手机号");
                }
                if (pwd.length() < 6 || pwd.length() > 20) {
                    return Reply.error(0, "密码须为6-20位");
                }
                resets.remove(value(request, "sessionid"));
            }
            account.password = pwd;
            return Reply.ok("密码重置成功");
        });
        server.on(null, "extAuth", request -> {
            String platform = value(request, "loginType");
            JSONObject extension = new JSONObject(value(request, "extension").isEmpty() ? "{}" : value(request, "extension"));
            // TapTap hands the player's id (kid) and its token's mac key, the others a code
            String openid = SignIns.exchange(platform, extension.optString("taptap".equals(platform) ? "mac_key" : "code"));
            if (openid == null || "taptap".equals(platform) && !openid.equals(extension.optString("kid"))) {
                return Reply.error(0, "授权失败，请重试");
            }
            Accounts.Account account;
            synchronized (this) {
                String uid = thirdParty.get(platform + " " + openid);
                account = uid == null ? accounts.create(freeName(), password()) : accounts.byUid(uid);
                thirdParty.put(platform + " " + openid, account.uid);
            }
            JSONObject info = new JSONObject().put("uname", account.name).put("p", StandInServer.md5(account.password))
                    .put("uid", account.uid).put("openid", openid).put("union_id", openid).put("extension", extension.toString());
            return Reply.ok("ok").put("info", info);
        });
        server.on(null, "oneClickLogin", request -> {
            String phone = SignIns.exchange("onekey", value(request, "token"));
            if (phone == null) {
                return Reply.error(0, "一键登录失败，请使用其他方式登录");
            }
            Accounts.Account account = accounts.byPhone(phone);
            if (account == null) {
                account = accounts.create(accounts.byName(phone) == null ? phone : freeName(), password());
                account.phone = phone;
            }
            return signIn(account, request);
        });
    }

    /** Signs the session in and answers the login reply (LoginReturn). */
    private Reply signIn(Accounts.Account account, Request request) throws GeneralSecurityException, JSONException {
        accounts.signIn(account, request);
        synchronized (this) {
            devices.computeIfAbsent(value(request, "uuid"), k -> new LinkedHashMap<>()).put(account.name, account);
        }
        JSONObject info = new JSONObject()
                .put("uname", account.name)
                .put("uid", account.uid)
                .put("p", StandInServer.md5(account.password))
                .put("bindPhone", account.phone.isEmpty() ? 0 : 1)
                .put("fcm", account.idNumber.isEmpty() ? 0 : 1)
                .put("adult", adult(account.idNumber) ? 1 : 0)
                .put("game_reg_from", 0)
                .put("cp_login_callback_type", 0)
                .put("is_sm_pop", 0);
        return Reply.ok("登录成功").put("info", info);
    }

    /** Whether the ID number's birth date (characters 7-14) is 18 or more years ago. */
    private static boolean adult(String idNumber) {
        if (!idNumber.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        LocalDate birth = LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return !birth.plusYears(18).isAfter(LocalDate.now());
    }

    private String freeName() {
        String name;
        do {
            name = "fd" + String.format("%06d", random.nextInt(1000000));
        } while (accounts.byName(name) != null);
        return name;
    }

    private String password() {
        String letters = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder pwd = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            pwd.append(letters.charAt(random.nextInt(letters.length())));
        }
        return pwd.toString();
    }

    private static String value(Request request, String name) {
        String value = request.param(name);
        return value == null ? "" : value.trim();
    }
}
