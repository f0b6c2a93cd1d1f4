package com.kwad.devTools.model;

/**
 * Stand-in for the Kuaishou ad SDK devtools' ad position reply (not served): result code, error
 * text and the data, which is never null.
 */
public class PosResponse {
    public int result;
    public String errorMsg;
    public PosData data = new PosData();
}
