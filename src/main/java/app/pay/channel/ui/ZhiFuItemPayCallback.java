/*
 * Retrofit callback for an item payment request that always ends ZhiFuItemActivity through
 * finishWithResult. A network failure, a non-successful HTTP response, a body read error, or a
 * JSON code other than 011 each finish with success false and a message. Code 011 finishes with
 * success true and the url field from the body.
 */
package app.pay.channel.ui;

import com.telsalin.sdk.pay.view.ZhiFuItemActivity;

import app.sdk.JsonFieldUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZhiFuItemPayCallback implements Callback<ResponseBody> {

    public final ZhiFuItemActivity activity;

    public ZhiFuItemPayCallback(ZhiFuItemActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        ZhiFuItemActivity.finishWithResult(activity,false,null,throwable.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                String result = response.body().string();
                String code = JsonFieldUtil.getJsonField(result, "code");
                // Only the exact string 011 counts as success; for example a code of 11 or 012
                // takes the else branch and reports the msg field.
                if ("011".equals(code)) {
                    String url = JsonFieldUtil.getJsonField(result, "url");
                    ZhiFuItemActivity.finishWithResult(activity,true,url,"");
                } else {
                    ZhiFuItemActivity.finishWithResult(activity,false,null,
                            JsonFieldUtil.getJsonField(result, "msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure is printed and its message becomes the failure message.
                ZhiFuItemActivity.finishWithResult(activity,false,null,e.getMessage());
            }
        } else {
            // A non-successful HTTP status reports the response's message as the failure text.
            ZhiFuItemActivity.finishWithResult(activity,false,null, response.message());
        }
    }
}
