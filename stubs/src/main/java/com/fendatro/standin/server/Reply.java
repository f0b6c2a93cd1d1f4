package com.fendatro.standin.server;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform server: a JSON reply, {"ret":1,"msg":..,"sessionid":..,"info"|"data"|"lists":..}.
 * ret 1 is success; any other ret carries the message the client shows.
 */
public class Reply {

    private final JSONObject json = new JSONObject();
    /** A file's bytes sent instead of JSON (see {@link #file}), else null. */
    byte[] file;
    String fileType;

    /** A file (e.g. a download) sent as it is, with its content type. */
    public static Reply file(byte[] bytes, String type) {
        Reply reply = new Reply();
        reply.file = bytes;
        reply.fileType = type;
        return reply;
    }

    public static Reply ok(String msg) {
        return new Reply().put("ret", 1).put("msg", msg);
    }

    public static Reply error(int ret, String msg) {
        return new Reply().put("ret", ret).put("msg", msg);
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
        return json.toString();
    }
}
