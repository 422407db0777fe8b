/*
 * Handles an up-pay response for the owner's presenter. Code "003" is the only success: the body
 * is mapped onto UPPayEntity with Gson, its Lpoint value is stored as text in the PlayInfoEntity
 * singleton as the points the item needs, and the entity is reported with a null message. Other
 * codes pass the server's msg, and read, HTTP or transport errors pass their own message.
 */
package app.pay.request;

import com.google.gson.Gson;
import com.telsalin.sdk.model.PlayInfoEntity;
import com.telsalin.sdk.model.UPPayEntity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.sdk.JsonFieldUtil;

public class UpPayCallback implements Callback<ResponseBody> {
    public final PayApiClient owner;

    public UpPayCallback(PayApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                final String json = response.body().string();
                final String code = JsonFieldUtil.getJsonField(json, "code");
                // Compared as a string, so "3" or "03" are not treated as success.
                if ("003".equals(code)) {
                    final Gson gson = new Gson();
                    final UPPayEntity upPayEntity = gson.fromJson(json, UPPayEntity.class);
                    // Stored before the presenter is told, so its handler sees the updated value.
                    PlayInfoEntity.getInstance().setItemNeedLPoint(String.valueOf(upPayEntity.getLpoint()));
                    owner.presenter.onUpPayResult(true, upPayEntity, null);
                } else {
                    // Failures always carry a null entity.
                    owner.presenter.onUpPayResult(false, null, JsonFieldUtil.getJsonField(json, "msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                owner.presenter.onUpPayResult(false, null, e.getMessage());
            }
        } else {
            owner.presenter.onUpPayResult(false, null, response.message());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        owner.presenter.onUpPayResult(false, null, t.getMessage());
    }
}
