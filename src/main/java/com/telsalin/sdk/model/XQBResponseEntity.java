/*
 * Holds a response with a code, message, dialog content, package name and url, all public Strings
 * with plain getters and setters and a toString that lists every field.
 */
package com.telsalin.sdk.model;

public class XQBResponseEntity {

    public String msg;
    public String dialogContent;
    public String code;
    public String packageName;
    public String url;

    public String getMsg() {
        return msg;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public String getCode() {
        return code;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Fields print in declaration order, with their values in single quotes. An unset field shows
     * as 'null', so a missing url looks like url='null'.
     */
    @Override
    public String toString() {
        return "XQBResponseEntity{" +
                "msg='" + msg + '\'' +
                ", dialogContent='" + dialogContent + '\'' +
                ", code='" + code + '\'' +
                ", packageName='" + packageName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
