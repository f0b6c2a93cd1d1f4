package com.kwad.devTools.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK devtools' group of check rows (not served): a title, whether
 * the group is open, and its rows.
 */
public class ItemGroup {
    public String title;
    public boolean expanded;
    public List<CheckItem> children = new ArrayList<>();
}
