/*
 * Handles the reply to one record resent by OrderManager.retryMissedOrders, without reporting to
 * any listener. A successful reply whose "code" is "1" tracks "lpoint" with the application
 * context and deletes the named record. Every other outcome is only logged, which leaves the file
 * for the next pass until the count limit in readMissedOrder removes it.
 */
package app.pay.request;

import android.util.Log;

import com.telsalin.sdk.app.App;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.analytics.AnalyticsTracker;
import app.sdk.JsonFieldUtil;

public class RetryCallback implements Callback<ResponseBody> {

    public final OrderManager orderManager;
    /**
     * Name of the record file, equal to the order id it was saved under.
     */
    public final String fileName;
    public RetryCallback(OrderManager orderManager, String fileName){
        this.orderManager = orderManager;
        this.fileName = fileName;
    }
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // The file stays in place; its attempt count was already raised when it was read for this
        // resend.
        Log.e(OrderManager.TAG, throwable.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            String responseValue;
            try {
                responseValue = response.body().string();
                String code = JsonFieldUtil.getJsonField(responseValue, "code");
                if ("1".equals(code)) {
                    String lpoint = JsonFieldUtil.getJsonField(responseValue, "lpoint");
                    // The application context is used because a resend has no activity to pass.
                    AnalyticsTracker.getInstance().trackPurchase(App.instance.getApplicationContext(), lpoint);
                    // Deletes the record that was resent.
                    orderManager.deleteOrderFile(fileName);

                }else {
                    Log.e(OrderManager.TAG, JsonFieldUtil.getJsonField(responseValue, "msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(OrderManager.TAG, e.getMessage());
            }
        } else {
            Log.e(OrderManager.TAG, response.message());
        }
    }
}
