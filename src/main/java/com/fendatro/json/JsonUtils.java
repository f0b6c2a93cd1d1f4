/*
 * Wraps one shared Gson instance for converting objects to and from JSON. It also offers a
 * tolerant single-key lookup on raw JSON text.
 */
package com.fendatro.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON 与对象互转（gson）：字段名即 JSON 的键名，如 e_date、data_options
 */
public class JsonUtils {

    /**
     * HTML escaping is off, so characters such as < > & = are written as they are instead of as
     * unicode escapes.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 用于泛型回调（Callback 里保存的 Type）
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 取 JSON 对象第一层 key 的值，数字和布尔按文本返回，对象和数组返回其 JSON 文本；
     * 不是 JSON 对象或没有该 key 时返回 null
     */
    public static String getValue(String json, String key) {
        try {
            // Any parse failure, such as malformed text, is caught below and returns null.
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonElement value = element.getAsJsonObject().get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            // For {"a":1,"b":{"c":2}}, key a gives "1" and key b gives the text {"c":2}.
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
