/*
 * Exchanges the login tokens cached in UserInfoEntity for a session id. requestSession builds a
 * new OkHttp and Retrofit client on each call. It posts the passport, sitecode, t and ck tokens
 * with game identifiers from resources to PayApi.userPassportLogin. It then enqueues the call, so
 * the result arrives asynchronously through SessionCallback to the ResultListener in view.
 */
package app.login;

import android.content.Context;

import com.telsalin.sdk.R;
import com.telsalin.sdk.model.UserInfoEntity;

import app.login.webview.ResultListener;
import app.net.api.PayApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SessionRequester implements SessionStep {
    /**
     * Replaced with a new PayApi proxy each time requestSession runs.
     */
    public PayApi api;

    /**
     * Receives the outcome; SessionCallback reads it through the requester it was given.
     */
    public ResultListener view;

    public SessionRequester(ResultListener view) {
        this.view = view;
    }

    public void requestSession(Context context) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // the request carries login tokens, so nothing is logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addNetworkInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(false);
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl("https://api.sdk.example/wryxcm/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(PayApi.class);
        Map<String, String> params = new HashMap<>();
        // These four tokens are null unless LoginController.handleLoginResult has already stored
        // them.
        params.put("passport", UserInfoEntity.sUid);
        params.put("sitecode", UserInfoEntity.sSiteCode);
        params.put("t", UserInfoEntity.sT);
        params.put("ck", UserInfoEntity.sC);

        params.put("gameCode", context.getString(R.string.gameCode));
        params.put("packageName", context.getPackageName());
        params.put("os", "android");
        params.put("language", context.getString(R.string.language));

        api.userPassportLogin(params).enqueue(new SessionCallback(this));
    }
}
