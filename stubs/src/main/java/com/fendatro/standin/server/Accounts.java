package com.fendatro.standin.server;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the platform server: the accounts that every area works on (login, user centre, pay,
 * reports), kept in memory for the server's life, with the sessions signed in to them. A client names
 * its session with {@code phpsessid} (the sessionid of an earlier reply) and its user with
 * {@code user_id}.
 */
public class Accounts {

    /**
     * One account. The password is kept as set; a client may send it plain or as its MD5.
     */
    public static class Account {
        public final String uid;
        public String name;
        public String password;
        public String phone = "";
        public String realName = "";
        public String idNumber = "";
        public boolean guest;
        public String token = "";
        /** The orders made on the account, oldest first (the recharge records). */
        public final List<Order> orders = new ArrayList<>();
        /** The message centre's messages ({id, title, content, url, create_time}), oldest first. */
        public final List<Map<String, String>> messages = new ArrayList<>();

        Account(String uid, String name, String password) {
            this.uid = uid;
            this.name = name;
            this.password = password;
        }
    }

    /**
     * One order the pay actions made for an account. No billing here takes money, so it stays unpaid
     * until a test's own call sets {@code paid}.
     */
    public static class Order {
        public final String oi;
        /** The amount ordered, in yuan (the client's oiM). */
        public final int amount;
        /** The percentage of the amount to pay (100: no discount). */
        public final int discount;
        public final String productName;
        public final String roleName;
        public final String serverName;
        public final long time = System.currentTimeMillis();
        public boolean paid;

        Order(String oi, int amount, int discount, String productName, String roleName, String serverName) {
            this.oi = oi;
            this.amount = amount;
            this.discount = discount;
            this.productName = productName;
            this.roleName = roleName;
            this.serverName = serverName;
        }
    }

    private final Map<String, Account> byUid = new LinkedHashMap<>();
    private final Map<String, Account> bySession = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> sessionEnds = new HashMap<>();
    private long skew;
    private String lastCode = "";
    private int next = 10001;
    /** How long a code sent to a phone holds, in milliseconds. */
    public long codeLife = 5 * 60 * 1000;
    /** How long a session stays signed in, in milliseconds. */
    public long sessionLife = 30 * 60 * 1000;
    private int nextMessage = 1;

    /** A new account; null when the name is taken. */
    public synchronized Account create(String name, String password) {
        if (byName(name) != null) {
            return null;
        }
        Account account = new Account(String.valueOf(next++), name, password);
        byUid.put(account.uid, account);
        return account;
    }

    public synchronized Account byName(String name) {
        for (Account account : byUid.values()) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byPhone(String phone) {
        for (Account account : byUid.values()) {
            if (!phone.isEmpty() && account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byUid(String uid) {
        return byUid.get(uid);
    }

    /** The order of this id, on whichever account; or null. */
    public synchronized Order order(String oi) {
        for (Account account : byUid.values()) {
            for (Order order : account.orders) {
                if (order.oi.equals(oi)) {
                    return order;
                }
            }
        }
        return null;
    }

    /** Whether pwd is the account's password, plain or as its MD5 (32 hex characters). */
    public static boolean checkPassword(Account account, String pwd) throws GeneralSecurityException {
        return pwd != null && (pwd.equals(account.password) || pwd.equalsIgnoreCase(StandInServer.md5(account.password)));
    }

    /** Sends a new 6-digit code to the phone (printed, as the phone would show it); it replaces the last one. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(now() + codeLife)});
        lastCode = code;
        System.out.println("[stand-in server] SMS to " + phone + ": code " + code);
        return code;
    }

    /** Whether code is the phone's last code and still holds; a right code is used up. */
    public synchronized boolean checkCode(String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(code) || now() > Long.parseLong(sent[1])) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** The last code sent to any phone (what the player reads off the phone). */
    public synchronized String lastCode() {
        return lastCode;
    }

    /** Queues a message for the account's message centre; the client finds it at its next poll. */
    public synchronized void queueMessage(Account account, String title, String content, String url) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("id", String.valueOf(nextMessage++));
        message.put("title", title);
        message.put("content", content);
        message.put("url", url);
        message.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        account.messages.add(message);
    }

    /** Signs the request's session in to the account, with a new token, for {@link #sessionLife}. */
    public synchronized void signIn(Account account, Request request) {
        account.token = UUID.randomUUID().toString().replace("-", "");
        bySession.put(request.sessionId(), account);
        sessionEnds.put(request.sessionId(), now() + sessionLife);
    }

    /** The account the request's session is signed in to, else the one its user_id names while signed in; or null. */
    public synchronized Account signedIn(Request request) {
        Account account = live(request.sessionId()) ? bySession.get(request.sessionId()) : null;
        if (account == null && request.param("user_id") != null) {
            Account named = byUid.get(request.param("user_id"));
            for (Map.Entry<String, Account> session : bySession.entrySet()) {
                if (session.getValue() == named && live(session.getKey())) {
                    account = named;
                }
            }
        }
        return account;
    }

    /**
     * Whether the request's session was signed in and its time is up; it is then forgotten, so it says
     * so once (a signed-in action answers such a request ret 10009, "登录已过期").
     */
    public synchronized boolean expired(Request request) {
        String session = request.sessionId();
        if (bySession.containsKey(session) && !live(session)) {
            bySession.remove(session);
            sessionEnds.remove(session);
            return true;
        }
        return false;
    }

    /** Ends every session of the request's account. */
    public synchronized void signOut(Request request) {
        Account account = signedIn(request);
        bySession.values().removeIf(a -> a == account);
    }

    /** The server's clock: the real one, moved on by {@link #pass}. */
    public synchronized long now() {
        return System.currentTimeMillis() + skew;
    }

    /** Time goes on for the server (sessions and codes run out). */
    public synchronized void pass(long seconds) {
        skew += seconds * 1000;
    }

    private boolean live(String session) {
        Long end = sessionEnds.get(session);
        return end != null && now() <= end;
    }
}
