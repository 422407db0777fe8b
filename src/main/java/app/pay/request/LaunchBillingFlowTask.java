/*
 * Opens the Google Play purchase screen for one product. The client is read from the manager when
 * the task runs, so it is the one built by the latest connect.
 */
package app.pay.request;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

public class LaunchBillingFlowTask implements Runnable{
    public final BillingManager manager;
    public final SkuDetails details;
    public LaunchBillingFlowTask(BillingManager manager,SkuDetails details) {
        this.manager = manager;
        this.details=details;
    }
    @Override
    public void run() {
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .build();
        BillingClient billingClient = BillingManager.getClient(manager);
        // The cast holds because the manager's context is the Activity given to its constructor.
        // The returned result is not read; the purchase outcome arrives in
        // PurchasesUpdateListener.
        billingClient.launchBillingFlow((Activity) BillingManager.getContext(manager), flowParams);


    }
}
