/*
 * Receives the result of the consume request sent by ConsumePurchaseTask. Both the result and the
 * returned token are accepted and nothing more is done with them.
 */
package app.pay.request;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public class ConsumeListener implements ConsumeResponseListener {
    public ConsumeListener(ConsumePurchaseTask consumePurchaseTask) {
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String outToken) {

    }
}
