/*
 * Handles the server's reply to a purchase report sent by OrderManager.submitPurchase and gives
 * the order callback exactly one result. Success requires a successful HTTP reply whose "code"
 * field is the string "1": it then tracks the "lpoint" value, deletes the saved record and reports
 * success. Every other path reports failure with the server "msg", the status text, the read error
 * or the transport error, and leaves the record for retryMissedOrders.
 */
package app.pay.request;

import android.app.Activity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.analytics.AnalyticsTracker;
import app.sdk.JsonFieldUtil;

public class PurchaseCallback implements Callback<ResponseBody> {
    public final Activity activity;
    public final OrderManager orderManager;
    public PurchaseCallback(OrderManager orderManager, Activity activity){
        this.orderManager = orderManager;
        this.activity = activity;
    }
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        OrderManager.getCallback(orderManager).onPurchaseResult(false,null,throwable.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            String responseValue;
            try {
                responseValue = response.body().string();
                String code = JsonFieldUtil.getJsonField(responseValue, "code");
                // The comparison is on strings, so a missing or non-string code never matches and
                // goes to the failure branch.
                if ("1".equals(code)) {
                    String lpoint = JsonFieldUtil.getJsonField(responseValue, "lpoint");
                    AnalyticsTracker.getInstance().trackPurchase(activity, lpoint);
                    // Deletion uses the order id now held in PlayInfoEntity, not a value taken
                    // from this reply.
                    OrderManager.clearPendingOrder(orderManager);

                    OrderManager.getCallback(orderManager).onPurchaseResult(true, null, null);
                }else {
                    OrderManager.getCallback(orderManager).onPurchaseResult(false,null,JsonFieldUtil.getJsonField(responseValue, "msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                OrderManager.getCallback(orderManager).onPurchaseResult(false,null,e.getMessage());
            }
        } else {
            OrderManager.getCallback(orderManager).onPurchaseResult(false,null,response.message());
        }
    }
}
