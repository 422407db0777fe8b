/*
 * Holds one product's code, item code, amount, game gold, currency, coin name and lpoint as plain
 * public Strings with matching getters and setters. toString prints all of them.
 */
package com.telsalin.sdk.model;

public class QueryProductIDEntity {

    /**
     * A String here, while CashFlowItemArrayBean holds amount as an int, so moving a value between
     * the two needs an explicit conversion, e.g. the text "6" to the int 6.
     */
    public String amount;
    public String code;
    public String gameGold;
    public String itemCode;
    public String currency;
    public String coinname;
    public String lpoint;

    public String getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getGameGold() {
        return gameGold;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCoinname() {
        return coinname;
    }

    public String getLpoint() {
        return lpoint;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGameGold(String gameGold) {
        this.gameGold = gameGold;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCoinname(String coinname) {
        this.coinname = coinname;
    }

    public void setLpoint(String lpoint) {
        this.lpoint = lpoint;
    }

    /**
     * Unset fields print as null inside the quotes, e.g. lpoint='null', which sets them apart from
     * an empty value shown as ''.
     */
    @Override
    public String toString() {
        return "QueryProductIDEntity{" +
                "amount='" + amount + '\'' +
                ", code='" + code + '\'' +
                ", gameGold='" + gameGold + '\'' +
                ", itemCode='" + itemCode + '\'' +
                ", currency='" + currency + '\'' +
                ", coinname='" + coinname + '\'' +
                ", lpoint='" + lpoint + '\'' +
                '}';
    }
}
