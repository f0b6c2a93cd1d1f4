package com.fendatro.standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the platform server (none can be had): a small HTTP server on 127.0.0.1 that speaks the
 * SDK's wire format. Requests are form POSTs, either {@code k=v&k=v} or {@code special_info=} +
 * URL-encoded (iv16 + md5hex(b64) + b64(AES/CBC/PKCS5(json, key, iv))); replies are plain JSON
 * ({@link Reply}). Actions are found by path and `do`/`op` ({@link #on}); an unknown one answers ret 0.
 * Every request is kept, by action, for tests to read ({@link #seen}).
 *
 * <pre>
 * StandInServer server = StandInServer.start(HttpConstant.key);
 * // the SDK reads its first domain from the manifest meta-data FENDATRO_DOMAIN: put server.getUrl() there
 * ...
 * server.seen("init").get(0).param("appid");
 * server.stop();
 * </pre>
 */
public class StandInServer {

    /**
     * Every area's actions; adding an area is one class and one line here.
     */
    private static Actions[] areas() {
        return new Actions[]{
                new IpActions(),
                new AdActions(),
                new InitActions(),
                new PayActions(),
                new GameActions(),
                new LoginActions(),
                new UserCenterActions(),
                new ReportActions(),
                new OtherActions(),
        };
    }

    /** The accounts and their sessions, shared by every area. */
    public final Accounts accounts = new Accounts();
    private final String key;
    private final HttpServer httpServer;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, List<Request>> seen = new LinkedHashMap<>();
    private final List<Actions> installed = new ArrayList<>();

    private StandInServer(String key) throws IOException {
        this.key = key;
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        httpServer.createContext("/", this::exchange);
        for (Actions area : areas()) {
            area.install(this);
            installed.add(area);
        }
    }

    /**
     * The installed area of this class, for a test that changes its data; null when none is.
     */
    public <T extends Actions> T area(Class<T> type) {
        for (Actions area : installed) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        return null;
    }

    /**
     * Starts a server on an ephemeral port of 127.0.0.1 that decrypts {@code special_info} with this
     * AES key (the project's HttpConstant.key).
     */
    public static StandInServer start(String key) throws IOException {
        StandInServer server = new StandInServer(key);
        server.httpServer.start();
        System.out.println("[stand-in server] listening on " + server.getUrl());
        return server;
    }

    public void stop() {
        httpServer.stop(0);
    }

    /**
     * "http://127.0.0.1:port", the domain to hand to the SDK.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    /**
     * Registers an action. path null means any path; action null means requests on that path without
     * a `do`/`op`. A request is matched by (path, action), then (any path, action), then (path, none).
     */
    public void on(String path, String action, Action handler) {
        actions.put(routeKey(path, action), handler);
    }

    /**
     * The requests seen for an action (the `do`/`op` value, or the path when there is none), oldest first.
     */
    public synchronized List<Request> seen(String action) {
        List<Request> list = seen.get(action);
        return list == null ? Collections.<Request>emptyList() : new ArrayList<>(list);
    }

    /**
     * Serves files to GET requests under a path prefix (videos, images, packages): files maps a
     * request's path to its bytes, or to null (404). Each request is kept under its path.
     */
    public void onFiles(String prefix, Function<String, byte[]> files) {
        httpServer.createContext(prefix, exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            Request request = new Request(exchange.getRequestURI().getPath(), Collections.<String, String>emptyMap(),
                    form(query == null ? "" : query), exchange.getRequestHeaders(), false, exchange.getRemoteAddress().getAddress());
            synchronized (this) {
                seen.computeIfAbsent(request.action, k -> new ArrayList<>()).add(request);
            }
            byte[] bytes = files.apply(request.path);
            System.out.println("[stand-in server] GET " + request.path + " -> " + (bytes == null ? "404" : bytes.length + " bytes"));
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (bytes != null) {
                    out.write(bytes);
                }
            }
        });
    }

    /** How many requests the server has seen. */
    public synchronized int count() {
        int count = 0;
        for (List<Request> list : seen.values()) {
            count += list.size();
        }
        return count;
    }

    private static String routeKey(String path, String action) {
        return (path == null ? "" : path) + " " + (action == null ? "" : action);
    }

    private Action find(Request request) {
        Action action = actions.get(routeKey(request.path, request.action));
        if (action == null) {
            action = actions.get(routeKey(null, request.action));
        }
        if (action == null) {
            action = actions.get(routeKey(request.path, null));
        }
        return action;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        String contentType = "application/json; charset=utf-8";
        byte[] bytes = null;
        try {
            Request request = read(exchange);
            synchronized (this) {
                seen.computeIfAbsent(request.action, k -> new ArrayList<>()).add(request);
            }
            Action action = find(request);
            Reply reply = action == null ? Reply.error(0, "未知的操作: " + request.action) : action.handle(request);
            if (!reply.has("sessionid")) {
                reply.put("sessionid", request.sessionId());
            }
            body = reply.toString();
            contentType = reply.contentType();
            bytes = reply.bytes();
            System.out.println("[stand-in server] " + request.path + " " + request.action + " -> " + body);
        } catch (GeneralSecurityException | JSONException e) {
            body = Reply.error(0, "数据解析失败: " + e.getMessage()).toString();
            System.out.println("[stand-in server] " + exchange.getRequestURI() + " -> " + body);
        } catch (Exception e) {
            status = 500;
            body = "server error: " + e;
            System.out.println("[stand-in server] " + exchange.getRequestURI() + " -> " + body);
        }
        if (bytes == null) {
            bytes = body.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? contentType : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Request read(HttpExchange exchange) throws IOException, GeneralSecurityException, JSONException {
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        boolean encrypted = params.containsKey("special_info");
        if (encrypted) {
            params = decrypt(params.get("special_info"));
        }
        String query = exchange.getRequestURI().getRawQuery();
        return new Request(exchange.getRequestURI().getPath(), params, form(query == null ? "" : query),
                exchange.getRequestHeaders(), encrypted, exchange.getRemoteAddress().getAddress());
    }

    /**
     * Splits {@code k=v&k=v} on '&' and the first '='; values are kept as sent.
     */
    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            map.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return map;
    }

    private Map<String, String> decrypt(String specialInfo) throws GeneralSecurityException, JSONException, UnsupportedEncodingException {
        String text = URLDecoder.decode(specialInfo, "UTF-8");
        if (text.length() < 48) {
            throw new GeneralSecurityException("special_info too short");
        }
        String iv = text.substring(0, 16);
        String b64 = text.substring(48);
        if (!text.substring(16, 48).equals(md5(b64))) {
            throw new GeneralSecurityException("special_info md5 mismatch");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        JSONObject json = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(b64)), StandardCharsets.UTF_8));
        Map<String, String> params = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String name = keys.next();
            params.put(name, json.getString(name));
        }
        return params;
    }

    /** One of the server's data files (beside its classes), {server} in it standing for this server's address. */
    JSONObject data(String file) {
        try (InputStream in = StandInServer.class.getResourceAsStream(file)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", getUrl()));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(file + ": " + e, e);
        }
    }

    static String md5(String text) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
