/*
 * Handles the user info response: on code "1000" it maps the body onto PayUserInfoEntity, stores
 * the user's remaining points in the PlayInfoEntity singleton, then reports the entity to the
 * owner's presenter. Other codes report the server's msg; read, HTTP and transport errors report
 * their messages with a null entity.
 */
package app.pay.request;

import com.google.gson.Gson;
import com.telsalin.sdk.model.PayUserInfoEntity;
import com.telsalin.sdk.model.PlayInfoEntity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.sdk.JsonFieldUtil;

public class UserInfoCallback implements Callback<ResponseBody> {
    public final PayApiClient owner;

    public UserInfoCallback(PayApiClient owner) {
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
                    final PayUserInfoEntity userInfoEntity = gson.fromJson(json, PayUserInfoEntity.class);
                    // Remaining points are total minus used, for example total 500 and used 120
                    // give 380; a negative difference is kept as is.
                    final int num = userInfoEntity.getUser().getTotalpoint() - userInfoEntity.getUser().getUsepoint();
                    // Concatenating with an empty string stores the int as its decimal text, such
                    // as "380".
                    PlayInfoEntity.getInstance().setUserLPoint("" + num);
                    // Called after the points are stored, so the presenter reads the new balance.
                    owner.presenter.onUserInfoResult(true, userInfoEntity, null);
                } else {
                    owner.presenter.onUserInfoResult(false, null, JsonFieldUtil.getJsonField(json, "msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                owner.presenter.onUserInfoResult(false, null, e.getMessage());
            }
        } else {
            owner.presenter.onUserInfoResult(false, null, response.message());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        owner.presenter.onUserInfoResult(false, null, t.getMessage());
    }
}
