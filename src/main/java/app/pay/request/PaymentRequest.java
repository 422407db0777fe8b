/*
 * Posts a cashFlowItems request to the pay server, built from the game and package resources, the
 * current server code and role level, and the chosen cash flow, channel and payment tag. The call
 * runs asynchronously, and its reply goes to ItemInfoCallback, which receives this instance and so
 * its listener. This request uses a different base path from the order reports in OrderManager and
 * logs full bodies.
 */
package app.pay.request;

import android.content.Context;

import androidx.annotation.Nullable;

import com.telsalin.sdk.R;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.net.api.PayApi;
import app.pay.channel.ui.ProductResultCallback;

public class PaymentRequest {
    public ProductResultCallback listener;
    /**
     * payChannel and payTag may be null and are then sent as empty strings; payTag fills
     * "paymentType" and payChannel fills "type", while the "payTag" key always carries the fixed
     * text shown.
     */
    public void submitPayment(Context context, String cashFlow,@Nullable String payChannel, String payTag){
        Map<String, String> params = new HashMap<>();
        params.put("serverCode", UserInfoEntity.sServerCode);
        params.put("gameCode", context.getString(R.string.gameCode));
        params.put("packageName", context.getPackageName());
        params.put("os", "android");
        params.put("language", context.getString(R.string.language));
        params.put("glevel", UserInfoEntity.sRoleLevel);
        params.put("payTag", "payGpointAndLpoint");
        params.put("cashFlow",cashFlow);
        params.put("paymentType",payTag ==null ? "":payTag);
        params.put("type",payChannel ==null ? "":payChannel);
        OkHttpClient.Builder httpclient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        //设置 Debug Log 模式
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpclient.addInterceptor(interceptor);
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl("https://coefsstwv.1jqmk9f.com/pnlykm/")
                .client(httpclient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        PayApi payApi = retrofit.create(PayApi.class);
        retrofit2.Call<ResponseBody> call = payApi.cashFlowItems(params);
        // enqueue returns at once; the listener is reached only through ItemInfoCallback, which
        // holds this request.
        call.enqueue(new ItemInfoCallback(this));
    }
    /**
     * The listener must be given here because the reply handler reads it from this object, not
     * from submitPayment.
     */
    public PaymentRequest(ProductResultCallback listener){
        this.listener = listener;
    }
}
