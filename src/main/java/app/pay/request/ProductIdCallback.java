/*
 * Handles the product id query: on code "1000" the whole JSON body is mapped with Gson onto
 * QueryProductIDEntity and passed to the owner's listener with an empty message. Other codes pass
 * the server's msg; read, HTTP and transport errors pass their own messages, always with a null
 * entity.
 */
package app.pay.request;

import com.google.gson.Gson;
import com.telsalin.sdk.model.QueryProductIDEntity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.sdk.JsonFieldUtil;

public class ProductIdCallback implements Callback<ResponseBody> {
    public final SdkRequester owner;

    public ProductIdCallback(SdkRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                final String json = response.body().string();
                final String code = JsonFieldUtil.getJsonField(json, "code");
                if ("1000".equals(code)) {
                    final Gson gson = new Gson();
                    // The full response text is mapped, so the entity's fields line up with the
                    // top-level JSON keys.
                    final QueryProductIDEntity entity = gson.fromJson(json, QueryProductIDEntity.class);
                    // Success carries an empty string message, not null as in the pay callbacks.
                    owner.listener.onProductIdResult(true, entity, "");
                } else {
                    owner.listener.onProductIdResult(false, null, JsonFieldUtil.getJsonField(json, "msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                owner.listener.onProductIdResult(false, null, e.getMessage());
            }
        } else {
            owner.listener.onProductIdResult(false, null, response.message());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        owner.listener.onProductIdResult(false, null, t.getMessage());
    }
}
