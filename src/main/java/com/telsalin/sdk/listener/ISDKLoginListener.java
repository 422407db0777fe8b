/*
 * Login outcome callbacks; success passes the passport, site code, t and ck.
 */
package com.telsalin.sdk.listener;

public interface ISDKLoginListener {

    /** 登陆成功 */
    void onSuccess(String passport, String siteCode, String t, String ck);

    /** 登陆失败 */
    void onFailed();

    /** 取消登陆 */
    void onCancel();
}
