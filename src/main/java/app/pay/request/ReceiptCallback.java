/*
 * Logs the server's verdict on a purchase receipt sent through Retrofit. An HTTP failure, a
 * non-2xx status, an unreadable body or a reply whose code is not "1" each end in an error log,
 * and an accepted reply logs its passport.
 */
package app.pay.request;

import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.sdk.JsonFieldUtil;

/**
 * Answer to the receipt sent by BillingManager.verifyPurchase: nobody waits for it, since the
 * purchase itself is reported through OrderManager, so the outcome is only logged.
 */
public class ReceiptCallback implements Callback<ResponseBody> {
    public final BillingManager manager;

    public ReceiptCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Log.e(BillingManager.TAG, "setReceipt: " + throwable.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // string() consumes the body, so the text is read once and kept in responseValue
                // for both field lookups.
                String responseValue = response.body().string();
                // A numeric code 1 also matches, since getJsonField turns numbers into text; a
                // missing code or a non-JSON body yields null and goes to the error log.
                if ("1".equals(JsonFieldUtil.getJsonField(responseValue, "code"))) {
                    Log.d(BillingManager.TAG, "setReceipt: accepted for " + JsonFieldUtil.getJsonField(responseValue, "passport"));
                } else {
                    Log.e(BillingManager.TAG, "setReceipt: " + JsonFieldUtil.getJsonField(responseValue, "msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(BillingManager.TAG, "setReceipt: " + e.getMessage());
            }
        } else {
            // For a non-2xx status only the HTTP reason phrase is logged, not the body.
            Log.e(BillingManager.TAG, "setReceipt: " + response.message());
        }
    }
}
