/*
 * Asks Google Play for the details of one in-app product, given by sku, using the client current
 * at run time. The answer arrives asynchronously in SkuDetailsListener, which launches the
 * purchase flow.
 */
package app.pay.request;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class QuerySkuDetailsTask implements Runnable {
    public final String sku;
    public final BillingManager manager;

    public QuerySkuDetailsTask(BillingManager manager,String sku) {
        this.manager=manager;
        this.sku=sku;
    }
    @Override
    public void run() {
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        BillingManager.getClient(manager).querySkuDetailsAsync(params.build(), new SkuDetailsListener(this));
    }
}
