package com.kwad.devTools.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK devtools' ad position list (not served): its version and the
 * positions.
 */
public class PosData {
    public String version;
    public List<PosItem> posList = new ArrayList<>();

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        version = json.optString("version");
        posList = new ArrayList<>();
        JSONArray array = json.optJSONArray("posList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    PosItem posItem = new PosItem();
                    posItem.parseJson(item);
                    posList.add(posItem);
                }
            }
        }
    }
}
