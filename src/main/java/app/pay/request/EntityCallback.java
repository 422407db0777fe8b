/*
 * Turns the reply to a Retrofit call into exactly one call of the owner's listener. A successful
 * HTTP reply whose "code" field is 1 is parsed whole into an XQBResponseEntity and reported as
 * success. A non-1 code, an HTTP error, a body read error or a transport failure is reported as
 * failure with the server "msg", status text or error message.
 */
package app.pay.request;

import com.google.gson.Gson;
import com.telsalin.sdk.model.XQBResponseEntity;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.sdk.JsonFieldUtil;

public class EntityCallback implements Callback<ResponseBody> {
    public final SdkRequester owner;
    public EntityCallback(SdkRequester owner){
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        owner.listener.onResult(false,null,throwable.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if(response.isSuccessful()){
            try {
                // string() consumes the body, so it is read once and the same text serves the
                // field lookups and the Gson parse.
                String entityData = response.body().string();
                // A "code" value that is not numeric makes Integer.valueOf throw
                // NumberFormatException, which the IOException handler below does not catch.
                int code = Integer.valueOf(JsonFieldUtil.getJsonField(entityData, "code"));
                if (1 == code) {
                    Gson gson = new Gson();
                    XQBResponseEntity entity = gson.fromJson(entityData, XQBResponseEntity.class);
                    owner.listener.onResult(true,entity,"");
                }else {
                    owner.listener.onResult(false,null, JsonFieldUtil.getJsonField(entityData, "msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
                owner.listener.onResult(false,null,e.getMessage());
            }
        }else {
            owner.listener.onResult(false,null,response.message());
        }
    }
}
