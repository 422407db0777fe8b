/*
 * Holds a response made of a status code, a message, a game name and a server name, plus a list of
 * CashFlowBean rows that each carry their own name, level, message, url and ischange value. Every
 * field is public and also has a plain getter and setter, so values can be read or written either
 * way with no checks. Nothing here fills or validates the data.
 */
package com.telsalin.sdk.model;

import java.util.List;

public class JGGEntity {

    public String code;
    public String gameName;
    public String msg;
    public String serverName;
    /**
     * Null until set; getCashFlow hands back this same list object rather than a copy, so a caller
     * that edits it changes the data held here.
     */
    public List<CashFlowBean> cashFlow;

    public List<CashFlowBean> getCashFlow() {
        return cashFlow;
    }

    public String getCode() {
        return code;
    }

    public String getGameName() {
        return gameName;
    }

    public String getMsg() {
        return msg;
    }

    public String getServerName() {
        return serverName;
    }

    public void setCashFlow(List<CashFlowBean> cashFlow) {
        this.cashFlow = cashFlow;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public static class CashFlowBean {

        public String ischange;
        public String level;
        public String msg;
        public String name;
        public String url;

        public String getIschange() {
            return ischange;
        }

        public String getLevel() {
            return level;
        }

        public String getMsg() {
            return msg;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setIschange(String ischange) {
            this.ischange = ischange;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
