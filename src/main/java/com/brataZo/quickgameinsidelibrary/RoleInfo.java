/*
 * Plain data holder for one game role's id, name, level, server, creation time, money amount, VIP
 * level and new-role flag.
 */
package com.brataZo.quickgameinsidelibrary;

public class RoleInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverName;
    public String serverId;
    public String roleCreateTime;  //角色创建时间
    public String moneyNum;
    public String vipLevel;
    public boolean createRole;
}
