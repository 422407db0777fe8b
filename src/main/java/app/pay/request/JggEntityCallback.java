/*
 * Turns the reply to PayApiClient.requestPayInfo into exactly one call of onPayInfoResult on the
 * client's presenter. A successful status with code "003" reports true and the body parsed as
 * JGGEntity. Any other path reports false with a null entity: a different code sends the body's
 * msg field, an HTTP error sends the status message, and a read or network failure sends the
 * exception message.
 */
package app.pay.request;

import com.google.gson.Gson;
import com.telsalin.sdk.model.JGGEntity;

import java.io.IOException;

import app.sdk.JsonFieldUtil;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JggEntityCallback implements Callback<ResponseBody> {
    public final PayApiClient client;
    public JggEntityCallback(PayApiClient client) {
        this.client = client;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                String responseData = response.body().string();
                String code = JsonFieldUtil.getJsonField(responseData, "code");
                // Example: a body with code "003" reports success, while a body with code "001"
                // and msg "x" reports false with "x".
                if ("003".equals(code)) {
                    JGGEntity jggEntity = new Gson().fromJson(responseData, JGGEntity.class);
                    client.presenter.onPayInfoResult(true, jggEntity, null);

                } else {
                    String msg = JsonFieldUtil.getJsonField(responseData, "msg");
                    client.presenter.onPayInfoResult(false, null, msg);
                }
            } catch (IOException e) {
                e.printStackTrace();
                client.presenter.onPayInfoResult(false, null, e.getMessage());
            }

        } else {
            client.presenter.onPayInfoResult(false, null, response.message());

        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        client.presenter.onPayInfoResult(false, null, t.getMessage());
    }
}
