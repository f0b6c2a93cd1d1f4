package com.fendatro.standin.server;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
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
        /** The message centre's messages ({id, title, content, url, create_time}), oldest first. */
        public final List<Map<String, String>> messages = new ArrayList<>();

        Account(String uid, String name, String password) {
            this.uid = uid;
            this.name = name;
            this.password = password;
        }
    }

    private final Map<String, Account> byUid = new LinkedHashMap<>();
    private final Map<String, Account> bySession = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String lastCode = "";
    private int next = 10001;
    /** How long a code sent to a phone holds, in milliseconds. */
    public long codeLife = 5 * 60 * 1000;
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

    /** Whether pwd is the account's password, plain or as its MD5 (32 hex characters). */
    public static boolean checkPassword(Account account, String pwd) throws GeneralSecurityException {
        return pwd != null && (pwd.equals(account.password) || pwd.equalsIgnoreCase(StandInServer.md5(account.password)));
    }

    /** Sends a new 6-digit code to the phone (printed, as the phone would show it); it replaces the last one. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + codeLife)});
        lastCode = code;
        System.out.println("[stand-in server] SMS to " + phone + ": code " + code);
        return code;
    }

    /** Whether code is the phone's last code and still holds; a right code is used up. */
    public synchronized boolean checkCode(String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() > Long.parseLong(sent[1])) {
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
        message.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        account.messages.add(message);
    }

    /** Signs the request's session in to the account, with a new token. */
    public synchronized void signIn(Account account, Request request) {
        account.token = UUID.randomUUID().toString().replace("-", "");
        bySession.put(request.sessionId(), account);
    }

    /** The account the request's session is signed in to, else the one its user_id names while signed in; or null. */
    public synchronized Account signedIn(Request request) {
        Account account = bySession.get(request.sessionId());
        if (account == null && request.param("user_id") != null) {
            Account named = byUid.get(request.param("user_id"));
            account = bySession.containsValue(named) ? named : null;
        }
        return account;
    }

    /** Ends every session of the request's account. */
    public synchronized void signOut(Request request) {
        Account account = signedIn(request);
        bySession.values().removeIf(a -> a == account);
    }
}
