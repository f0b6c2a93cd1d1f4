package com.kwad.devTools.model;

/**
 * Stand-in for the Kuaishou ad SDK devtools' info row (not served): a name with a text value or
 * an on/off switch.
 */
public class InfoItem {
    public String name;
    public String value;
    public boolean enabled;

    public InfoItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public InfoItem(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
        this.value = String.valueOf(enabled);
    }
}
