/*
 * Reads the pay check response and either calls the owner's checkPayment with the order session
 * captured at construction or reports failure to the owner's presenter.
 */
package app.pay.request;

import android.content.Context;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.sdk.JsonFieldUtil;

/**
 * Pay check result; code "3" starts checkPayment for the same order session, any other result
 * reports payment failure.
 */
public class PayCheckCallback implements Callback<ResponseBody> {
    public final PayApiClient owner;
    public final Context context;
    /**
     * Kept so the follow-up checkPayment call targets the same order as this check.
     */
    public final String orderSession;

    public PayCheckCallback(PayApiClient owner, Context context, String orderSession) {
        this.owner = owner;
        this.context = context;
        this.orderSession = orderSession;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                final String json = response.body().string();
                final String code = JsonFieldUtil.getJsonField(json, "code");
                if ("3".equals(code)) {
                    // This branch reports nothing to the presenter itself; the outcome is left to
                    // checkPayment.
                    owner.checkPayment(context, orderSession);
                } else {
                    owner.presenter.onPayResult(false, JsonFieldUtil.getJsonField(json, "msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable body ends the flow with a failure rather than calling
                // checkPayment.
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
