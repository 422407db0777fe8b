package com.bramevel.xhzfxo.ovrgt.gdgyf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.bramevel.xhzfxo.ovrgt.gdgyf.sdk.SDKManager;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.login.view.LoginWebViewActivity;
import com.telsalin.sdk.pay.view.XQBControlActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.pay.request.BillingManager;
import sdkserver.SdkHost;

/** A started game in which Unity has logged a player in and sent its role, as before a pay. */
public final class LoggedInGame {

    public static Activity start(String username, String password) throws Exception {
        // What earlier tests in this JVM left in the SDK's static state
        SPSDK.ORDER_STATUS = 0;
        BillingManager.instance = null;
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SDKManager.getInstance().Login("Quick");
        SdkHost.pageAnswers(next(game, LoginWebViewActivity.class), true, SdkHost.webLogin(username, password));
        SDKManager.getInstance().SendRoleInfo("{\"type\":\"1\",\"playerid\":\"r1\",\"playername\":\"Hero\","
                + "\"playerlevel\":\"3\",\"serverid\":\"12\",\"viplevel\":\"0\",\"gangname\":\"\"}");
        return game;
    }

    /** Unity's Pay for an item. */
    public static void pay(String goodsId, String extraData) throws Exception {
        SDKManager.getInstance().Pay("{\"productName\":\"Gold\",\"orderId\":\"g1\",\"price\":\"0.99\",\"goodsId\":\"" + goodsId
                + "\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"serviceName\":\"S12\",\"vipLevel\":\"0\","
                + "\"partyName\":\"\"}", extraData);
    }

    /** Unity's Pay for the item after a login, on the server stand-in with this data. */
    public static XQBControlActivity paying(File data, String goodsId) throws Exception {
        SdkHost.start(data);
        Activity game = start("player1", "secret1");
        pay(goodsId, "extra");
        return next(game, XQBControlActivity.class);
    }

    /** The shown dialog that holds the view (the AlertDialog, for a message). */
    public static Dialog shownDialog(int viewId) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        SdkHost.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(viewId) != null
                        && (viewId != android.R.id.message || dialog instanceof AlertDialog)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The activity that from started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
