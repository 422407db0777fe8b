/*
 * Game-facing SDK entry point, reached through a lazily created shared instance. Each call logs
 * analytics events, and role, level and server values are kept in static fields of UserInfoEntity.
 * login and pay store the caller's listener in the shared ListenerManage and then start the login
 * or payment activity. pay also keeps a static order state and timestamp that block repeated
 * purchase launches.
 */
package com.telsalin.sdk.api;

import app.analytics.AnalyticsTracker;
import app.pay.request.OrderManager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.telsalin.sdk.R;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ISDKLoginListener;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.login.view.LoginWebViewActivity;
import com.telsalin.sdk.model.PlayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;
import com.telsalin.sdk.pay.view.XQBControlActivity;

/**
 * 提供给游戏调用的 SDK 接口。
 */
public class SPSDK implements ISpAPI {
    public static final String TAG = "SPSDK";
    public static SPSDK sMSPSDK;
    /**
     * Milliseconds a launched purchase must have been pending before pay releases the lock; 10000
     * is ten seconds.
     */
    public final long timeInterval = 10000L;
    public final static int ORDER_BEGIN = 3;
    public final static int ORDER_END = 4;
    /**
     * Static purchase state: 0 at first, ORDER_BEGIN once a purchase screen is launched, ORDER_END
     * once released; any value other than ORDER_BEGIN lets pay launch.
     */
    public static int ORDER_STATUS = 0;
    public static long mLastClickTime = 0;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SPSDK getInstance() {
        if (sMSPSDK == null) {
            sMSPSDK = new SPSDK();
        }
        return sMSPSDK;
    }

    /**
     * 完成注册的时候
     */
    public void createRole(Activity activity) {
        AnalyticsTracker.getInstance().trackRegister(activity);
        Log.e(TAG, "createRole");
        AnalyticsTracker.getInstance().logCustomEvent(activity, "fb_mobile_complete_registration");
    }

    /**
     * 在创建进入角色调用
     */
    @Override
    public void submitGameRole(Activity activity, String roleId, String roleLevel, String serverCode) {
        AnalyticsTracker.getInstance().trackRoleLogin(activity);
        AnalyticsTracker.getInstance().logCustomEvent(activity, "fb_mobile_achievement_unlocked");
        Log.e(TAG, "submitGameRole");
        // Stored statically, so later calls such as upLevel overwrite the same record; the last
        // call wins.
        UserInfoEntity.sRoleId = roleId;
        UserInfoEntity.sRoleLevel = roleLevel;
        UserInfoEntity.sServerCode = serverCode;
    }

    /**
     * 在升级成功调用
     */
    public void upLevel(Activity activity, String roleLevel) {
        Log.e(TAG, "upLevel");
        UserInfoEntity.sRoleLevel = roleLevel;
        AnalyticsTracker.getInstance().logCustomEvent(activity, "fb_level");
    }

    /**
     * 完成教程时
     */
    public void tutorialCompletion(Activity activity) {
        Log.e(TAG, "tutorialCompletion");
        AnalyticsTracker.getInstance().trackTutorialComplete(activity);
        AnalyticsTracker.getInstance().logCustomEvent(activity, "fb_mobile_tutorial_completion");
    }

    @Override
    public void pay(Activity context, String itemCode, String param, IPayListener payListener) {
        AnalyticsTracker.getInstance().trackAddToCart(context);
        AnalyticsTracker.getInstance().logCustomEvent(context, "fb_mobile_add_payment_info");
        AnalyticsTracker.getInstance().logCustomEvent(context, "fb_mobile_add_to_cart");
        ListenerManage.getInstance().setIPayListener(payListener);
        Log.e(TAG, "pay: ");
        // Runs on every pay call, before the throttle check, so missed orders are retried even
        // when this purchase is refused.
        new OrderManager(null).retryMissedOrders();
        long currentTime = System.currentTimeMillis();
        if (ORDER_STATUS != ORDER_BEGIN) {
            ORDER_STATUS = ORDER_BEGIN;
            PlayInfoEntity.getInstance().clean();
            // Launch time that the else branch compares against.
            mLastClickTime = System.currentTimeMillis();
            Intent intent = new Intent(context, XQBControlActivity.class);
            intent.putExtra("itemCode", itemCode);
            intent.putExtra("param", param);
            context.startActivity(intent);
        } else {
            // Example: a launch at 0 ms and a repeat at 12000 ms gives 12000 > 10000, so the state
            // becomes ORDER_END, but this call still only shows the toast and the next call
            // launches; a repeat at 5000 ms just shows the toast.
            if ((currentTime - mLastClickTime) > timeInterval) {
                    ORDER_STATUS = ORDER_END;
                }
            Toast.makeText(context, context.getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void login(Activity context, ISDKLoginListener loginListener) {
        AnalyticsTracker.getInstance().logCustomEvent(context, "loginStart");
        ListenerManage.getInstance().setILoginListener(loginListener);
        // Only starts the login screen; the outcome is not returned from this method.
        Intent intent = new Intent(context, LoginWebViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void logout() {
            // 暂未预留
    }
}
