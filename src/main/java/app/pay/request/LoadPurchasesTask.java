/*
 * Reads the in-app purchases Google Play already holds for the user from the current client and
 * passes them on to be verified and consumed. A missing result or list is passed on as null, which
 * BillingManager only logs.
 */
package app.pay.request;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

public class LoadPurchasesTask implements Runnable {
    public final BillingManager manager;

    public LoadPurchasesTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Purchase.PurchasesResult result = BillingManager.getClient(manager).queryPurchases(BillingClient.SkuType.INAPP);
        if (result == null || result.getPurchasesList() == null) {
            BillingManager.consumePurchasesFor(manager, null);
        } else {
            BillingManager.consumePurchasesFor(manager,result.getPurchasesList());
        }
    }
}
