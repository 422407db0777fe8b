/*
 * Reports game milestones to the Adjust SDK: add to cart, registration, role login, tutorial
 * completion and purchase, with purchases also sent to Facebook App Events and Firebase Analytics.
 * Each Adjust event token comes from a string resource. Player identity (uid, server code, role
 * id) comes from static UserInfoEntity fields, and the order id comes from the PlayInfoEntity
 * singleton. Those values are read at call time, so they must already be filled in; otherwise null
 * parameters go out. One shared tracker is reached through getInstance().
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telsalin.sdk.R;
import com.telsalin.sdk.model.PlayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;

import java.math.BigDecimal;
import java.util.Currency;

public class AnalyticsTracker {
    /**
     * Shared tracker that getInstance() creates on first use and reuses afterwards.
     */
    public static AnalyticsTracker instance;

    /**
     * Reads the order id at call time, so call this only after the current order has been stored
     * in PlayInfoEntity.
     */
    public void trackAddToCart(Context activity) {
        AdjustEvent adjustEvent = new AdjustEvent(activity.getString(R.string.ad_just_event_add_to_cart));
        adjustEvent.addCallbackParameter("p", UserInfoEntity.sUid);
        //服务器
        adjustEvent.addCallbackParameter("sc", UserInfoEntity.sServerCode);
        //游戏角色Id
        adjustEvent.addCallbackParameter("ri", UserInfoEntity.sRoleId);
        //订单号
        adjustEvent.addCallbackParameter("oi", PlayInfoEntity.getInstance().getOrderId());
        Adjust.trackEvent(adjustEvent);


    }

    /**
     * 注册完成写
     *
     * @param activity Context
     */
    public void trackRegister(Context activity) {
        AdjustEvent adjustEvent = new AdjustEvent(activity.getString(R.string.ad_just_event_register));
        //通行证
        adjustEvent.addCallbackParameter("p", UserInfoEntity.sUid);
        //服务器
        adjustEvent.addCallbackParameter("sc", UserInfoEntity.sServerCode);
        //游戏角色Id
        adjustEvent.addCallbackParameter("ri", UserInfoEntity.sRoleId);
        Adjust.trackEvent(adjustEvent);

    }

    /**
     * 进入游戏写
     *
     * @param activity Context
     */
    public void trackRoleLogin(Context activity) {
        AdjustEvent adjustEvent = new AdjustEvent(activity.getString(R.string.ad_just_event_role_login));
        //通行证
        adjustEvent.addCallbackParameter("p", UserInfoEntity.sUid);
        //服务器
        adjustEvent.addCallbackParameter("sc", UserInfoEntity.sServerCode);
        //游戏角色Id
        adjustEvent.addCallbackParameter("ri", UserInfoEntity.sRoleId);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 新手指引写
     *
     * @param activity Context
     */
    public void trackTutorialComplete(Context activity) {
        AdjustEvent adjustEvent = new AdjustEvent(activity.getString(R.string.ad_just_event_tutorial_complete));
        //通行证
        adjustEvent.addCallbackParameter("p", UserInfoEntity.sUid);
        //服务器
        adjustEvent.addCallbackParameter("sc", UserInfoEntity.sServerCode);
        //游戏角色Id
        adjustEvent.addCallbackParameter("ri", UserInfoEntity.sRoleId);
        Adjust.trackEvent(adjustEvent);

    }

    /**
     * 支付成功写
     *
     * @param cashPrice 支付金额
     */
    public void trackPurchase(Context activity, String cashPrice) {
        // A null or empty price skips all three SDKs, because the Firebase block below returns on
        // the same test.
        if (!TextUtils.isEmpty(cashPrice)) {
            AdjustEvent adjustEvent = new AdjustEvent(activity.getString(R.string.ad_just_event_purchase));
            // The price string is parsed as a plain number in US dollars; for example "4.99"
            // becomes revenue 4.99 USD. A non-numeric string throws NumberFormatException before
            // any event is sent.
            adjustEvent.setRevenue(Double.parseDouble(cashPrice), "USD");
            adjustEvent.setOrderId(PlayInfoEntity.getInstance().getOrderId());
            //通行证
            adjustEvent.addCallbackParameter("p", UserInfoEntity.sUid);
            //服务器
            adjustEvent.addCallbackParameter("sc", UserInfoEntity.sServerCode);
            //游戏角色Id
            adjustEvent.addCallbackParameter("ri", UserInfoEntity.sRoleId);
            //订单号
            adjustEvent.addCallbackParameter("oi", PlayInfoEntity.getInstance().getOrderId());
            Adjust.trackEvent(adjustEvent);

            /* Facebook */
            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            // Standard Facebook parameter keys are used as slots for the game's own values, as
            // labelled on each line.
            Bundle facebook_params = new Bundle();
            facebook_params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, UserInfoEntity.sUid);         // 玩家uid
            facebook_params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, activity.getString(R.string.gameCode));   // 游戏代号
            facebook_params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, UserInfoEntity.sServerCode);         // 服务器
            facebook_params.putString(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, UserInfoEntity.sRoleId);             // 游戏角色Id
            facebook_params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, PlayInfoEntity.getInstance().getOrderId()); // 订单号
            // Building a BigDecimal from the string keeps the exact decimal, so "4.99" is logged
            // as 4.99 with no binary rounding.
            logger.logPurchase(new BigDecimal(cashPrice), Currency.getInstance("USD"), facebook_params);
            Log.d("fbPurchase", "success");
        }

        // Guards the Firebase part on its own, so it needs the same non-empty price the Adjust and
        // Facebook part needed.
        if (TextUtils.isEmpty(cashPrice)) {
            return;
        }
        double money = Double.parseDouble(cashPrice);
        /* FireBase */
        Bundle bundle = new Bundle();
        bundle.putString("currency", "USD");                    //货币币种
        bundle.putDouble("value", money);                       //总金额

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("lp_purchase", bundle);
        // In Firebase, setting a user property to null clears it, so this resets "lp_purchase"
        // rather than storing a value.
        firebaseAnalytics.setUserProperty("lp_purchase", null);
    }

    /**
     * Lazy creation with a plain null check: the first caller creates the tracker, and every later
     * call returns the same object.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Sends only the event name, with no parameters, to Facebook and Firebase. Adjust does not
     * receive these custom events.
     */
    public void logCustomEvent(Context context, String eventName) {
        AppEventsLogger.newLogger(context)
                .logEvent(eventName);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, null);
    }
}
