/*
 * Holds an order query result: a message, lunplayOrderId and a status code.
 */
package com.telsalin.sdk.model;

public class QueryOrderEntity {

    public String msg;
    public String lunplayOrderId;
    /**
     * An int, unlike the String codes elsewhere here, so it reads 0 when unset.
     */
    public int code;

    public String getMsg() {
        return msg;
    }

    public String getLunplayOrderId() {
        return lunplayOrderId;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setLunplayOrderId(String lunplayOrderId) {
        this.lunplayOrderId = lunplayOrderId;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
