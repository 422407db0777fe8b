/*
 * Loads the purchases the user already holds, now or after reconnecting, then asks for the details
 * of sku, and that answer leads to the purchase flow.
 */
package app.pay.request;

import android.util.Log;

import com.android.billingclient.api.BillingClient;

public class QueryPurchasesTask implements Runnable {
    public final BillingManager manager;
    public final String sku;
    public final String extra;

    public QueryPurchasesTask(BillingManager manager, String sku, String extra) {
        this.manager = manager;
        this.sku = sku;
        this.extra = extra;
    }


    @Override
    public void run() {
        BillingClient billingClient = BillingManager.getClient(manager);
        if (!billingClient.isReady()) {
            Log.e(  BillingManager.TAG, "queryPurchases: BillingClient is not ready");
        }
        Log.e(  BillingManager.TAG, ":queryPurchases");
        Runnable queryToExecute = new LoadPurchasesTask(manager);
        if (billingClient.isReady()) {
            queryToExecute.run();
        } else {
            manager.connect(queryToExecute);
        }
        // Runs without waiting for the purchase load. If the client was not ready, querySkuDetails
        // calls connect as well, and each call builds a new client; extra is passed on as the
        // product type.
        BillingManager.querySkuDetailsFor(manager,sku, extra);
    }

}
