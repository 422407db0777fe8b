/*
 * Handles the init configuration response: success reaches the owner's listener only when the JSON
 * code field is "1". A different code reports failure with a null message, while an unreadable
 * body, an HTTP error or a transport failure reports failure with the error text.
 */
package app.pay.request;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.sdk.JsonFieldUtil;

public class InitCallback implements Callback<ResponseBody> {
    public final SdkRequester owner;

    public InitCallback(SdkRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                final String json = response.body().string();
                final String code = JsonFieldUtil.getJsonField(json, "code");
                if ("1".equals(code)) {
                    owner.listener.onInitResult(true, null);
                } else {
                    // The server's msg is not passed on here, so callers get no reason for a
                    // rejected code.
                    owner.listener.onInitResult(false, null);
                }
            } catch (IOException e) {
                e.printStackTrace();
                owner.listener.onInitResult(false, e.getMessage());
            }
        } else {
            owner.listener.onInitResult(false, response.message());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        owner.listener.onInitResult(false, t.getMessage());
    }
}
