/*
 * Handles the order creation response for requests sent by SdkRequester.startGooglePay. The code
 * field is parsed as an integer and only 9 counts as success, in which case the body is mapped
 * onto QueryOrderEntity with Gson and handed to the owner's listener with an empty message; every
 * other result gives a null entity and a message.
 */
package app.pay.request;

import com.google.gson.Gson;
import com.telsalin.sdk.model.QueryOrderEntity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.sdk.JsonFieldUtil;

public class QueryOrderCallback implements Callback<ResponseBody> {
    public final SdkRequester owner;

    public QueryOrderCallback(SdkRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                final String json = response.body().string();
                final String code = JsonFieldUtil.getJsonField(json, "code");
                // Parsing as a number means "09" also counts as 9, unlike the exact string
                // comparisons in the other callbacks.
                final int codeInt = Integer.valueOf(code);
                if (9 == codeInt) {
                    final Gson gson = new Gson();
                    final QueryOrderEntity entity = gson.fromJson(json, QueryOrderEntity.class);
                    owner.listener.onQueryOrderResult(true, entity, "");
                } else {
                    // On a rejected code the server's msg field becomes the failure message.
                    owner.listener.onQueryOrderResult(false, null, JsonFieldUtil.getJsonField(json, "msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                owner.listener.onQueryOrderResult(false, null, e.getMessage());
            }
        } else {
            owner.listener.onQueryOrderResult(false, null, response.message());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        owner.listener.onQueryOrderResult(false, null, t.getMessage());
    }
}
