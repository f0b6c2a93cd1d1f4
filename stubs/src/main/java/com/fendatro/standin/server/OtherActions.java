package com.fendatro.standin.server;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform server: the tencent login set's quick registration and scan to log in. {@code fastreg} (the tencent-style quick
 * registration) offers a free account name and a password for the player to register with {@code reg}.
 * Scan to log in: Another screen (a PC or TV client) asks for a login
 * code with {@code getLoginCode} and shows it as a QR code; a player signed in on the phone scans it and
 * the SDK sends it with {@code authWithLoginCode}, which authorises that screen's login as the player. A
 * code is good once and for {@link #CODE_LIFE} ms; the other screen reads the result with
 * {@code checkLoginCode} (uid once authorised).
 */
public class OtherActions implements Actions {

    public static final long CODE_LIFE = 3 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    /** code -> when it was issued */
    private final Map<String, Long> codes = new HashMap<>();
    /** code -> uid of the player who authorised it */
    private final Map<String, String> authorised = new HashMap<>();

    @Override
    public void install(StandInServer server) {
        server.on(null, "fastreg", request -> {
            String name;
            do {
                name = "fd" + String.format("%06d", random.nextInt(1000000));
            } while (server.accounts.byName(name) != null);
            String letters = "abcdefghjkmnpqrstuvwxyz23456789";
            StringBuilder pwd = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                pwd.append(letters.charAt(random.nextInt(letters.length())));
            }
            Map<String, String> info = new HashMap<>();
            info.put("uname", name);
            info.put("pwd", pwd.toString());
            return Reply.ok("ok").put("info", info);
        });
        server.on(null, "getLoginCode", request -> {
            synchronized (this) {
                String code = "fdscan" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                codes.put(code, System.currentTimeMillis());
                return Reply.ok("ok").put("info", Collections.singletonMap("code", code));
            }
        });
        server.on(null, "authWithLoginCode", request -> {
            Accounts.Account account = server.accounts.signedIn(request);
            if (account == null) {
                return Reply.error(LoginActions.EXPIRED, "登录已过期，请重新登录");
            }
            synchronized (this) {
                String code = request.param("code");
                Long issued = code == null ? null : codes.get(code);
                if (issued == null) {
                    return Reply.error(0, "无效的二维码");
                }
                if (authorised.containsKey(code) || System.currentTimeMillis() - issued > CODE_LIFE) {
                    return Reply.error(0, "二维码已失效，请刷新后重新扫码");
                }
                authorised.put(code, account.uid);
                return Reply.ok("授权成功");
            }
        });
        server.on(null, "checkLoginCode", request -> {
            synchronized (this) {
                String uid = authorised.get(request.param("code"));
                return uid == null ? Reply.error(0, "等待扫码") : Reply.ok("ok").put("info", Collections.singletonMap("uid", uid));
            }
        });
    }
}
