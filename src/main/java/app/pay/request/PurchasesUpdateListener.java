/*
 * Receives the outcome of every purchase flow the manager's clients start. On success, each
 * completed purchase is verified and consumed through handlePurchases. When a view is set, each
 * purchase's signature and JSON are also submitted through the activity's order presenter, so a
 * purchase reaches the server by both paths. Any other result becomes a readable message shown in
 * an error dialog.
 */
package app.pay.request;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.telsalin.sdk.pay.view.XQBControlActivity;

import java.util.List;

import app.pay.channel.ui.XQBCallbackHolder;

public class PurchasesUpdateListener implements PurchasesUpdatedListener {
    public final BillingManager manager;
    public PurchasesUpdateListener(BillingManager manager) {
        this.manager = manager;
    }
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            manager.handlePurchases(purchases);
            // Runs for every entry whatever its state, unlike handlePurchases, which skips entries
            // that are not in the PURCHASED state.
            for (Purchase purchase : purchases) {
                String signature = purchase.getSignature();
                String data = purchase.getOriginalJson();
                if ( BillingManager.getView(manager) != null) {
                    XQBCallbackHolder xqb = ( XQBCallbackHolder)  BillingManager.getView(manager);
                    // 这里应该发送消息给服务器，进行校验。

                    xqb.activity.showDialogAsync();
                    // The item code and param are read from the activity, so they describe the
                    // item the screen was opened for; only the signature and JSON come from the
                    // purchase.
                    XQBControlActivity.getOrderPresenter(xqb.activity).submitPurchase(xqb.activity, XQBControlActivity.getItemCode(xqb.activity), XQBControlActivity.getParam(xqb.activity), signature, data);

                }
            }
        } else {
            String msg = null;
            // Example: USER_CANCELED shows "user canceled" and ERROR shows the library's debug
            // message. An unlisted code N with message m shows "responseCode : N   m".
            switch (responseCode) {
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    msg = "service unavailable";
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    msg = "user canceled";

                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    msg = "billing unavailable";
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    msg = "item unavailable";
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    msg = "developer unavailable";
                    break;
                case BillingClient.BillingResponseCode.ERROR:
                    msg = billingResult.getDebugMessage();
                    break;
                case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                    msg = "feature not supported";
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    msg = "item already owned";

                    break;
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                    msg = "item not owned";

                    break;
                default:
                    msg = "responseCode : " + billingResult.getResponseCode() + "   " + billingResult.getDebugMessage();
            }
            BillingManager.showErrorDialog(manager, msg);
            Log.e(BillingManager.TAG, billingResult.getResponseCode() + "'");

        }

    }
}
