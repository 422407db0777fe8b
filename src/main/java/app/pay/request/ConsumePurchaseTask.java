/*
 * Handles one completed purchase. It sends the purchase JSON and signature to the server through
 * BillingManager.verifyPurchase, then consumes the purchase on Google Play using its token.
 */
package app.pay.request;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

public class ConsumePurchaseTask implements Runnable {
    public final BillingManager manager;
    public final Purchase purchase;

    public ConsumePurchaseTask(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void run() {
        // 消费的逻辑：
        if (   purchase != null) {
            manager.verifyPurchase(purchase.getOriginalJson(),purchase.getSignature());
        }
        //消费成功以后所做的操作
          ConsumeResponseListener listener=new ConsumeListener(this);
        // The consume request is sent right after the server request is queued and does not wait
        // for its reply. Consuming a purchase lets the same item be bought again.
        ConsumeParams consumeRequest = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        BillingManager.getClient(manager).consumeAsync(consumeRequest,listener);
    }


}
