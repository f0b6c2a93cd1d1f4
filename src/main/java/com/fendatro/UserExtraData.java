/*
 * Carries a game role's state for reporting. Callers fill the fields through setters, set dataType
 * to one of the TYPE_ constants to say which moment is being reported, and read the values back
 * through getters. No setter checks or converts its input, so values such as level, balance and
 * money are stored as whatever strings the caller passed. For a custom event (TYPE_EVENT), the
 * event name and extra payload go in event_type and additional_parameters. Each of those two
 * fields can be reached through two setter and getter spellings.
 */
package com.fendatro;

public class UserExtraData {

    /**
     * Values for dataType run from 1 to 6; the field default of 0 matches none of them, so a
     * report built without setDataType carries no known type.
     */
    public static final int TYPE_SELECT_SERVER = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;
    public static final int TYPE_EVENT = 6;

    /**
     * String values meant for setSex; the setter accepts any string, so these are conventions
     * rather than limits.
     */
    public static class RloeSex {
        public static final String MALE = "MALE";
        public static final String FEMALE = "FEMALE";
    }

    private int dataType; // 1.选择服务器,2.创建角色,3.进入游戏,4.升级,5.退出游戏,6.自定义event事件
    private String roleID; // 游戏角色
    private String roleName; // 游戏角色名称
    private String roleLevel; // 游戏角色等级
    private String roleGradeDesc; // 游戏角色vip描述
    private long roleCreateTime; // 游戏角色的创建时间
    /**
     * Held as a free string beside the long roleCreateTime; nothing here links or converts the
     * two, so each one must be set on its own.
     */
    private String rct;
    // 游戏角色升级时间
    private long roleGradeUTime;
    private String serverID; // 游戏服务器id
    private String serverName; // 游戏服务器名称

    private String moneyNum; // 游戏金钱数量
    private String guildId; // 工会组ID
    private String guildName; // 工会组名称
    private String guildLeader;// 工会会长
    /**
     * Kept as a long, while most other numeric-looking values are strings; it reads 0 when unset.
     */
    private long power;//角色战力
    private String guildLevel; // 工会等级;

    /**
     * An int that defaults to 0 when never set, so a missing VIP level and level 0 look the same.
     */
    private int vip; // VIP等级
    private String balance; // 用户游戏币余额
    private String totalPayAmount; // 累计游戏币消耗

    private long totalOnlineTime;//当前角色总在线时长
    private String experience; // 用户当前经验
    private String sex; // 用户当前性别 ，男 "MALE"，女  "FEMALE"
    private String occupationId; // 账号当前职业ID
    private String occupationName; // 用户当前职业名称
    private String unionId;//角色所属阵营ID
    /**
     * Stored exactly as given, without parsing.
     */
    private String additional_parameters; //其他参数 json or 自定义字段
    private String event_type; //除内置事件额外事件EventName
    private String openId;

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public void setPower(long power) {
        this.power = power;
    }

    /**
     * Writes the same field as setEvent_type; whichever of the two runs last wins.
     */
    public void setEventType(String eventType) {
        event_type = eventType;
    }

    /**
     * Alias of setAdditional_parameters; both store into additional_parameters.
     */
    public void setAdditionalParameters(String additionalParameters) {
        additional_parameters = additionalParameters;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setAdditional_parameters(String additional_parameters) {
        this.additional_parameters = additional_parameters;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleGradeDesc(String roleGradeDesc) {
        this.roleGradeDesc = roleGradeDesc;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRct(String rct) {
        this.rct = rct;
    }

    public void setRoleGradeUTime(long roleGradeUTime) {
        this.roleGradeUTime = roleGradeUTime;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setGuildLevel(String guildLevel) {
        this.guildLevel = guildLevel;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public void setTotalOnlineTime(long totalOnlineTime) {
        this.totalOnlineTime = totalOnlineTime;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Returns the same field as getAdditional_parameters.
     */
    public String getAdditionalParameters() {
        return additional_parameters;
    }

    public String getAdditional_parameters() {
        return additional_parameters;
    }

    public String getBalance() {
        return balance;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Returns the same value as getEvent_type.
     */
    public String getEventType() {
        return event_type;
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getExperience() {
        return experience;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getGuildLeader() {
        return guildLeader;
    }

    public String getGuildLevel() {
        return guildLevel;
    }

    public String getGuildName() {
        return guildName;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public String getOccupationId() {
        return occupationId;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public String getOpenId() {
        return openId;
    }

    public long getPower() {
        return power;
    }

    public String getRct() {
        return rct;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleGradeDesc() {
        return roleGradeDesc;
    }

    public long getRoleGradeUTime() {
        return roleGradeUTime;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSex() {
        return sex;
    }

    public long getTotalOnlineTime() {
        return totalOnlineTime;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public String getUnionId() {
        return unionId;
    }

    public int getVip() {
        return vip;
    }

    /**
     * Prints unset String fields as the text null. It leaves out guildLeader, power,
     * additional_parameters, event_type and openId, so logs of this object never show those
     * values.
     */
    @Override
    public String toString() {
        return "UserExtraData{" +
                "dataType=" + dataType +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleGradeDesc='" + roleGradeDesc + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", rct='" + rct + '\'' +
                ", roleGradeUTime=" + roleGradeUTime +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", moneyNum='" + moneyNum + '\'' +
                ", guildId='" + guildId + '\'' +
                ", guildName='" + guildName + '\'' +
                ", guildLevel='" + guildLevel + '\'' +
                ", vip=" + vip +
                ", balance='" + balance + '\'' +
                ", totalPayAmount='" + totalPayAmount + '\'' +
                ", totalOnlineTime=" + totalOnlineTime +
                ", experience='" + experience + '\'' +
                ", sex='" + sex + '\'' +
                ", occupationId='" + occupationId + '\'' +
                ", occupationName='" + occupationName + '\'' +
                ", unionId='" + unionId + '\'' +
                '}';
    }
}
