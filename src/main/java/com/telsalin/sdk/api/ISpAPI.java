/*
 * Contract the game calls: report the current role, start a purchase, start login and log out,
 * with results delivered through the listeners passed in.
 */
package com.telsalin.sdk.api;

import android.app.Activity;

import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ISDKLoginListener;

public interface ISpAPI {

    /** 提交游戏角色信息 */
    void submitGameRole(Activity activity, String roleId, String roleLevel, String serverCode);

    /** 游戏充值 **/
    void pay(Activity activity, String productId, String extraInfo, IPayListener payListener);

    /** 登陆 **/
    void login(Activity activity, ISDKLoginListener loginListener);

    /** 注销登陆 **/
    void logout();
}
