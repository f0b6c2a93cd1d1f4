package com.kwad.devTools.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Kuaishou ad SDK devtools' JSON helper (not served): put without the checked
 * exception; a value JSON refuses is left out.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
