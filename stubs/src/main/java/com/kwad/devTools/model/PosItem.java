package com.kwad.devTools.model;

import org.json.JSONObject;

/**
 * Stand-in for the Kuaishou ad SDK devtools' ad position (not served): its id, name and ad type,
 * and the type's label that the screen sets.
 */
public class PosItem {
    public long posId;
    public String name;
    public int type;
    public String typeLabel;

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        posId = json.optLong("posId");
        name = json.optString("name");
        type = json.optInt("type");
        typeLabel = json.optString("typeLabel");
    }
}
