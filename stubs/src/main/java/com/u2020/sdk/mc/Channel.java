package com.u2020.sdk.mc;

/**
 * Stand-in for the u2020 channel reader's channel (not served): site and agent id.
 */
public class Channel {
    private final int siteID;
    private final int agentID;

    public Channel(int siteID, int agentID) {
        this.siteID = siteID;
        this.agentID = agentID;
    }

    public int getSiteID() {
        return siteID;
    }

    public int getAgentID() {
        return agentID;
    }
}
