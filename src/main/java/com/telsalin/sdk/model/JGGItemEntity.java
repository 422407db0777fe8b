/*
 * Holds a response with a status code, message, game name, server name, coin name and currency,
 * plus a list of CashFlowItemArrayBean rows that each describe one item by code, game gold,
 * currency, lpoint, amount and coin name. Fields are public, with matching getters and setters and
 * no checks. The outer coinname and currency sit beside per-row fields of the same names, and no
 * code here keeps them in step.
 */
package com.telsalin.sdk.model;

import java.util.List;

public class JGGItemEntity {

    public String msg;
    public String code;
    public String gameName;
    public String coinname;
    public String currency;
    public String serverName;
    /**
     * Null until set, and returned by its getter as the same list object, not a copy.
     */
    public List<CashFlowItemArrayBean> cashFlowItemArray;

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public String getGameName() {
        return gameName;
    }

    public String getCoinname() {
        return coinname;
    }

    public String getCurrency() {
        return currency;
    }

    public String getServerName() {
        return serverName;
    }

    public List<CashFlowItemArrayBean> getCashFlowItemArray() {
        return cashFlowItemArray;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setCoinname(String coinname) {
        this.coinname = coinname;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setCashFlowItemArray(List<CashFlowItemArrayBean> cashFlowItemArray) {
        this.cashFlowItemArray = cashFlowItemArray;
    }

    /**
     * Each row stands alone and keeps no link back to the outer object that lists it.
     */
    public static class CashFlowItemArrayBean {

        public String itemCode;
        public String gameGold;
        public String currency;
        public String lpoint;
        /**
         * The only numeric field in this file. As an int it reads 0 when never set, so an unset
         * amount looks the same as a real zero, while the String fields stay null.
         */
        public int amount;
        public String coinname;

        public String getItemCode() {
            return itemCode;
        }

        public String getGameGold() {
            return gameGold;
        }

        public String getCurrency() {
            return currency;
        }

        public String getLpoint() {
            return lpoint;
        }

        public int getAmount() {
            return amount;
        }

        public String getCoinname() {
            return coinname;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setGameGold(String gameGold) {
            this.gameGold = gameGold;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setLpoint(String lpoint) {
            this.lpoint = lpoint;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCoinname(String coinname) {
            this.coinname = coinname;
        }
    }
}
