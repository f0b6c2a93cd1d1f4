package com.kwad.devTools.util;

import com.kwad.devTools.model.PosItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK devtools' ad position writer (not served): the list as the JSON
 * array that PosItem.parseJson reads back.
 */
public class PosListJson {

    private PosListJson() {
    }

    public static JSONArray toJsonArray(List<PosItem> posList) {
        JSONArray array = new JSONArray();
        if (posList == null) {
            return array;
        }
        for (PosItem posItem : posList) {
            JSONObject json = new JSONObject();
            JsonUtils.put(json, "posId", posItem.posId);
            JsonUtils.put(json, "name", posItem.name);
            JsonUtils.put(json, "type", posItem.type);
            JsonUtils.put(json, "typeLabel", posItem.typeLabel);
            array.put(json);
        }
        return array;
    }
}
