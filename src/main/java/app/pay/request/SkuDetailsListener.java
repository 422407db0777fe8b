/*
 * Handles the product-details answer. With an OK result it launches the purchase flow for each
 * returned product. It shows an error dialog instead when the list is missing or empty, or when
 * the result is not OK.
 */
package app.pay.request;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.telsalin.sdk.R;

import java.util.List;

public class SkuDetailsListener implements SkuDetailsResponseListener {
    public final QuerySkuDetailsTask task;
    public SkuDetailsListener(QuerySkuDetailsTask task) {
        this.task=task;
    }
    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                BillingManager.showErrorDialog(task.manager,   BillingManager.getContext(task.manager).getApplicationContext().getString(R.string.pay_query_failure));
                return;
            }
            for (SkuDetails skuDetails : skuDetailsList) {
                BillingManager.launchFlowFor(task.manager, skuDetails);
            }
        } else {
            // Code and debug message are joined with no separator: code 6 with message "m" gives
            // "responseCode : 6m".
            BillingManager.showErrorDialog(task.manager, "responseCode : " + billingResult.getResponseCode() + billingResult.getDebugMessage());

        }
    }
}
