/*
 * Handles a payment response for the owner's presenter. Code "3000" is the only success: the order
 * id from the JSON is stored in the shared PlayInfoEntity singleton and the LPoint value goes to
 * the analytics tracker before success is reported. Any other code reports the server's msg field,
 * and read, HTTP and transport errors report their own messages.
 */
package app.pay.request;

import android.content.Context;

import com.telsalin.sdk.model.PlayInfoEntity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.sdk.JsonFieldUtil;
import app.analytics.AnalyticsTracker;

public class PayCallback implements Callback<ResponseBody> {
    public final PayApiClient owner;
    public final Context context;

    public PayCallback(PayApiClient owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                final String json = response.body().string();
                final String code = JsonFieldUtil.getJsonField(json, "code");
                if ("3000".equals(code)) {
                    // Success is reported with a null message.
                    final String cost = JsonFieldUtil.getJsonField(json, "LPoint");
                    final String orderId = JsonFieldUtil.getJsonField(json, "orderID");
                    // Stored before onPayResult runs, so the presenter can read the new order id
                    // while handling success.
                    PlayInfoEntity.getInstance().setOrderId(orderId);
                    AnalyticsTracker.getInstance().trackPurchase(context, cost);
                    owner.presenter.onPayResult(true, null);
                } else {
                    // Compared as a string, so "03000" or " 3000" would land here as a failure.
                    owner.presenter.onPayResult(false, JsonFieldUtil.getJsonField(json, "msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                owner.presenter.onPayResult(false, e.getMessage());
            }
        } else {
            owner.presenter.onPayResult(false, response.message());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        owner.presenter.onPayResult(false, t.getMessage());
    }
}
