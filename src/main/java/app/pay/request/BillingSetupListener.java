/*
 * Receives the result of startConnection for BillingManager.connect and runs the waiting task once
 * setup succeeds. When setup fails, the library's debug message is shown in an error dialog.
 */
package app.pay.request;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingSetupListener implements BillingClientStateListener {
    public final BillingManager manager;
    public final Runnable onConnected;
    public BillingSetupListener(BillingManager manager, Runnable onConnected) {
        this.manager = manager;
        this.onConnected = onConnected;
    }
    @Override
    public void onBillingServiceDisconnected() {
        Log.e(  BillingManager.TAG, "BillingClient: onBillingServiceDisconnected...");

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        Log.e(BillingManager.TAG, ":onBillingSetupFinished " + responseCode + " " + debugMessage);
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // The billing client is ready.
            Log.e(  BillingManager.TAG,":onBillingSetupFinished OK " + responseCode + " " + debugMessage);
            // Null when the connect came from the BillingManager constructor, which has no
            // follow-up task.
            if (onConnected != null) {
                onConnected.run();
            }
        } else {
            BillingManager.showErrorDialog(manager,billingResult.getDebugMessage());

        }
    }
}
