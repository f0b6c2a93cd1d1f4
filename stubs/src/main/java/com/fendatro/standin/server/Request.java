package com.fendatro.standin.server;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the platform server: one request as the server saw it, after decoding. {@code params}
 * holds the form fields, or the fields of the decrypted {@code special_info} when {@code encrypted};
 * values stay as the client sent them (it URL-encodes only des_data and s_info itself).
 */
public class Request {

    public final String path;
    /** The `do` field, else the `op` field, else the path. */
    public final String action;
    public final Map<String, String> params;
    /** The URL's query (request_id, trace_id). */
    public final Map<String, String> query;
    public final Map<String, List<String>> headers;
    public final boolean encrypted;
    public final InetAddress remote;
    private String sessionId;

    Request(String path, Map<String, String> params, Map<String, String> query,
            Map<String, List<String>> headers, boolean encrypted, InetAddress remote) {
        this.path = path;
        this.params = params;
        this.query = query;
        this.headers = headers;
        this.encrypted = encrypted;
        this.remote = remote;
        String action = params.get("do");
        if (action == null || action.isEmpty()) {
            action = params.get("op");
        }
        this.action = action == null || action.isEmpty() ? path : action;
    }

    public String param(String name) {
        return params.get(name);
    }

    /**
     * The client's session: the `phpsessid` it sent (the sessionid of an earlier reply), else a new one.
     */
    public synchronized String sessionId() {
        if (sessionId == null) {
            String sent = params.get("phpsessid");
            sessionId = sent == null || sent.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : sent;
        }
        return sessionId;
    }

    @Override
    public String toString() {
        return path + " " + action + (encrypted ? " (special_info) " : " ") + params;
    }
}
