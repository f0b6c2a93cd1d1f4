package com.kwad.devTools.model;

/**
 * Stand-in for the Kuaishou ad SDK devtools' check row (not served): a name and whether the check
 * passed.
 */
public class CheckItem {
    public String name;
    public boolean passed;
}
