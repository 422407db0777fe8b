/*
 * Keeps the current session's server, role and sign-in values in static fields, so every part of
 * the program reads and writes one shared copy without creating an object. Each field has a static
 * getter and setter that only read or assign it. Every field starts as an empty string rather than
 * null. Values stay until overwritten, nothing here resets them together, and the setters accept
 * null, after which the getters return null.
 */
package com.telsalin.sdk.model;

/**
 * Describe:保存着用户的信息
 */

public class UserInfoEntity {

    //------------------------未验证------------------------------------------
    public static String sServerCode = "";//当前服的ID
    public static String sServerName = "";//当前服的名称
    public static String sRoleName = "";//用户所选的角色名称
    public static String sRoleId = "";//用户所归属的角色id
    public static String sRoleLevel = "";//用户所在游戏的等级
    /**
     * sRoleLevel and sRoleCoin are Strings, so level and coin values stay as text, and any
     * arithmetic on them needs a conversion by the caller.
     */
    public static String sRoleCoin = "";//用户所拥有的游戏虚拟币数量
    //------------------------验证参数------------------------------------------------
    public static String sGameCode = "";//游戏的代码
    public static String sSiteCode = "";//渠道标识
    /**
     * sC, sT and sUid use the short accessor names getC/setC, getT/setT and getUid/setUid.
     */
    public static String sC = "";
    public static String sT = "";
    public static String sUid = "";

    /**********************Get*********************************/
    public static String getServerID() {
        return sServerCode;
    }

    public static String getServerName() {
        return sServerName;
    }

    public static String getRoleName() {
        return sRoleName;
    }

    public static String getRoleId() {
        return sRoleId;
    }

    public static String getRoleLevel() {
        return sRoleLevel;
    }

    public static String getRoleCoin() {
        return sRoleCoin;
    }

    public static String getGameCode() {
        return sGameCode;
    }

    public static String getC() {
        return sC;
    }

    public static String getT() {
        return sT;
    }

    public static String getUid() {
        return sUid;
    }

    public static String getSiteCode() {
        return sSiteCode;
    }

    /**********************Set*********************************/
    public static void setServerName(String sServerName) {
        UserInfoEntity.sServerName = sServerName;
    }

    public static void setRoleName(String sRoleName) {
        UserInfoEntity.sRoleName = sRoleName;
    }

    public static void setRoleId(String sRoleId) {
        UserInfoEntity.sRoleId = sRoleId;
    }

    public static void setRoleLevel(String sRoleLevel) {
        UserInfoEntity.sRoleLevel = sRoleLevel;
    }

    public static void setRoleCoin(String sRoleCoin) {
        UserInfoEntity.sRoleCoin = sRoleCoin;
    }

    public static void setGameCode(String sGameCode) {
        UserInfoEntity.sGameCode = sGameCode;
    }

    public static void setSiteCode(String sSiteCode) {
        UserInfoEntity.sSiteCode = sSiteCode;
    }

    public static void setC(String sC) {
        UserInfoEntity.sC = sC;
    }

    public static void setT(String sT) {
        UserInfoEntity.sT = sT;
    }

    public static void setUid(String sUid) {
        UserInfoEntity.sUid = sUid;
    }

    /**
     * Writes sServerCode even though the name says ID; getServerID reads the same field, so the
     * pair stays consistent.
     */
    public static void setServerID(String sServerID) {
        UserInfoEntity.sServerCode = sServerID;
    }

    /**
     * An instance method that reads only static fields, so every UserInfoEntity object prints the
     * same text, reflecting whatever values were set last. An unset field prints as '' and a field
     * set to null prints as 'null'.
     */
    @Override
    public String toString() {
        return "UserInfoEntity{" +
                "sServerCode='" + sServerCode + '\'' +
                ", sServerName='" + sServerName + '\'' +
                ", sRoleName='" + sRoleName + '\'' +
                ", sRoleId='" + sRoleId + '\'' +
                ", sRoleLevel='" + sRoleLevel + '\'' +
                ", sRoleCoin='" + sRoleCoin + '\'' +
                ", sGameCode='" + sGameCode + '\'' +
                ", sSiteCode='" + sSiteCode + '\'' +
                ", sC='" + sC + '\'' +
                ", sT='" + sT + '\'' +
                ", sUid='" + sUid + '\'' +
                '}';
    }
}
