/*
 * Holds a response with a code, message, title, item content and an lpoint count, exposed as
 * public fields plus getters and setters.
 */
package com.telsalin.sdk.model;

public class UPPayEntity {

    public String itemCont;
    public String code;
    public String msg;
    public String title;
    /**
     * The only int field, so it reads 0 when unset while the String fields stay null.
     */
    public int lpoint;


    public String getItemCont() {
        return itemCont;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public int getLpoint() {
        return lpoint;
    }

    public void setLpoint(int lpoint) {
        this.lpoint = lpoint;
    }

    public void setItemCont(String itemCont) {
        this.itemCont = itemCont;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
