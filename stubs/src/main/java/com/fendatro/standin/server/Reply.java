package com.fendatro.standin.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the platform server: a JSON reply, {"ret":1,"msg":..,"sessionid":..,"info"|"data"|"lists":..}.
 * ret 1 is success; any other ret carries the message the client shows.
 */
public class Reply {

    private final JSONObject json = new JSONObject();
    private String contentType = "application/json; charset=utf-8";
    private byte[] content;

    public static Reply ok(String msg) {
        return new Reply().put("ret", 1).put("msg", msg);
    }

    public static Reply error(int ret, String msg) {
        return new Reply().put("ret", ret).put("msg", msg);
    }

    /**
     * A page or an image instead of JSON (the H5 pay page, a QR code).
     */
    public static Reply content(String contentType, byte[] content) {
        Reply reply = new Reply().put("sessionid", "");
        reply.contentType = contentType;
        reply.content = content;
        return reply;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] bytes() {
        return content != null ? content : json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Sets a field; maps, lists and arrays become JSON objects and arrays.
     */
    public Reply put(String key, Object value) {
        try {
            json.put(key, JSONObject.wrap(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public int ret() {
        return json.optInt("ret");
    }

    public String msg() {
        return json.optString("msg");
    }

    @Override
    public String toString() {
        return content != null ? "<" + contentType + ", " + content.length + " bytes>" : json.toString();
    }
}
