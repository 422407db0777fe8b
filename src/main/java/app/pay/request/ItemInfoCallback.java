/*
 * Turns the item-info HTTP reply into exactly one call of presenter.listener.onItemInfoResult.
 * Success is reported only when the HTTP status is successful and the body's code field equals
 * "003"; the whole body is then parsed into JGGItemEntity. Every other path reports false with a
 * null entity. The message comes from the msg field, the HTTP status message or the exception.
 */
package app.pay.request;

import android.util.Log;

import com.google.gson.Gson;
import com.telsalin.sdk.model.JGGItemEntity;

import java.io.IOException;

import app.sdk.JsonFieldUtil;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemInfoCallback implements Callback<ResponseBody> {
    public final PaymentRequest presenter;
    public ItemInfoCallback(PaymentRequest presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {
            try {
                // string() reads the whole body and closes it, so the body can be read only once.
                String responseData = response.body().string();
                Log.e("LPChannelZhiFUAction", "onResponse: " + responseData);
                String code= JsonFieldUtil.getJsonField(responseData, "code");
                if("003".equals(code)) {
                    JGGItemEntity itemEntity = new Gson().fromJson(responseData, JGGItemEntity.class);
                    presenter.listener.onItemInfoResult(true, itemEntity, null);
                }else{
                    String  msg= JsonFieldUtil.getJsonField(responseData, "msg");
                    presenter.listener.onItemInfoResult(false, null, msg);
                }
            } catch (IOException e) {
                e.printStackTrace();
                presenter.listener.onItemInfoResult(false, null, e.getMessage());
            }
        } else {
            presenter.listener.onItemInfoResult(false, null, response.message());

        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        presenter.listener.onItemInfoResult(false, null, t.getMessage());
    }
}
