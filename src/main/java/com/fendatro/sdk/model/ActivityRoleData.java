/*
 * Plain holder for a role record: one int dataType plus nine string fields for game, role, server,
 * token, time, agent and site values, each with its own setter and getter. It does not extend
 * BaseData and has only the default constructor. So every string starts null and dataType starts 0
 * until set. toString prints all ten fields.
 */
package com.fendatro.sdk.model;

public class ActivityRoleData {
    private int dataType;
    private String gameId;

    private String roleId;
    /**
     * The field is spelled roldName and its accessors use the same spelling, so callers must write
     * getRoldName and setRoldName exactly.
     */
    private String roldName;
    private String serverId;
    private String serverName;
    private String token;
    private String roleTime;
    private String agentId;
    private String siteId;


    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoldName(String roldName) {
        this.roldName = roldName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getAgentId() {
        return agentId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoldName() {
        return roldName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleTime() {
        return roleTime;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes. A null field still prints between the
        // quotes, as 'null', because string concatenation turns null into that text.
        return "ActivityRoleData{" +
                "dataType=" + dataType +
                ", gameId='" + gameId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roldName='" + roldName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", token='" + token + '\'' +
                ", roleTime='" + roleTime + '\'' +
                ", agentId='" + agentId + '\'' +
                ", siteId='" + siteId + '\'' +
                '}';
    }
}
