/*
 * Sends the pay screen's server requests and hands each reply to a callback built with this
 * client. Each of the five methods fills a form map from the context's string resources, the
 * UserInfoEntity statics and the PlayInfoEntity singleton. Each then builds its own OkHttp client
 * and Retrofit instance and queues the call asynchronously, so it returns before any reply. Those
 * shared values are read at call time, so they must be set before a request is made.
 */
package app.pay.request;

import android.content.Context;
import android.content.pm.PackageManager;

import com.telsalin.sdk.R;
import com.telsalin.sdk.model.PlayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.api.PayApi;
import app.pay.channel.ui.PayResultCallback;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PayApiClient implements SdkEventMarker {
    /**
     * The callbacks built here receive this client; JggEntityCallback calls onPayInfoResult on
     * this presenter through it.
     */
    public PayResultCallback presenter;
    public PayApiClient(PayResultCallback presenter) {
        this.presenter=presenter;
    }
  /**
   * Asks for the pay items using the selected in-app item ID and the user's point value from
   * PlayInfoEntity; the reply goes to UpPayCallback.
   */
  public void requestLPoint(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("itemCode", PlayInfoEntity.getInstance().getInAppID());
        params.put("LpointValue", PlayInfoEntity.getInstance().getUserLPoint());

        params.put("gameCode", context.getString(R.string.gameCode));
        params.put("packageName", context.getPackageName());
        params.put("os", "android");
        params.put("language", context.getString(R.string.language));
        // Connection, read and write limits are 15, 20 and 20 seconds. A call that exceeds one of
        // them ends in the callback's onFailure.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                //Do not retry after a connection failure
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At BODY level, full request and response bodies are written to the log. As a network
        // interceptor it sees each request as it is sent, including headers the client adds and
        // any redirects.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient.addNetworkInterceptor(logging);
        // Because every request builds a new client, calls share no connection pool.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://coefsstwv.1jqmk9f.com/pnlykm/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create()).build();
        PayApi api = retrofit.create(PayApi.class);
        api.getPayItems(params).enqueue(new UpPayCallback(this));
    }

    /**
     * Requests pay information for the current player, including role level and app version.
     * JggEntityCallback reports the reply to presenter.onPayInfoResult.
     */
    public void requestPayInfo(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserInfoEntity.sUid);

        params.put("param", PlayInfoEntity.getInstance().getExtrasParams());
        params.put("tag", "mobile");
        params.put("siteCode", context.getString(R.string.siteCode));
        params.put("serverCode", UserInfoEntity.sServerCode);
        params.put("gameCode", context.getString(R.string.gameCode));
        params.put("packageName", context.getPackageName());
        params.put("os", "android");
        params.put("language", context.getString(R.string.language));
        params.put("glevel", UserInfoEntity.sRoleLevel);

        // Stays 0 when the package lookup fails, and the server then receives "0" as the version.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        params.put("version", String.valueOf(versionCode));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                //Do not retry after a connection failure
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient.addNetworkInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://coefsstwv.1jqmk9f.com/pnlykm/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create()).build();
        PayApi api = retrofit.create(PayApi.class);
        api.cashFlow(params).enqueue(new JggEntityCallback(this));
    }

    /**
     * Saves the order parameters on the server. orderSession is not part of the request; it goes
     * to PayCheckCallback with the context so the reply handler can use it.
     */
    public void uploadOrder(Context context, String orderSession) {
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserInfoEntity.sUid);
        params.put("param", PlayInfoEntity.getInstance().getExtrasParams());
        params.put("tag", "mobile");
        params.put("siteCode", context.getString(R.string.siteCode));
        params.put("serverCode", UserInfoEntity.sServerCode);
        params.put("gameCode", context.getString(R.string.gameCode));
        params.put("packageName", context.getPackageName());
        params.put("os", "android");
        params.put("language", context.getString(R.string.language));

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                //Do not retry after a connection failure
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient.addNetworkInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://coefsstwv.1jqmk9f.com/fqcjbp/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create()).build();
        PayApi api = retrofit.create(PayApi.class);
        api.saveParams(params).enqueue(new PayCheckCallback(this,context,orderSession));
    }
    /**
     * Sends the charge for the selected item: server and role, the points the item needs, its item
     * code, and the order session under SessionID_LP. The reply goes to PayCallback.
     */
    public final void checkPayment(Context context, String orderSession) {
        Map<String, String> params = new HashMap<>();
        params.put("serverCode", UserInfoEntity.sServerCode);
        params.put("roleid", UserInfoEntity.sRoleId);
        params.put("lpoint", PlayInfoEntity.getInstance().getItemNeedLPoint());
        params.put("itemCode", PlayInfoEntity.getInstance().getInAppID());
        params.put("SessionID_LP", orderSession);
        params.put("gameCode", context.getString(R.string.gameCode));
        params.put("packageName", context.getPackageName());
        params.put("os", "android");
        params.put("language", context.getString(R.string.language));
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                //Do not retry after a connection failure
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The request carries the session id, so nothing of it is logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClient.addNetworkInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://coefsstwv.1jqmk9f.com/jchrlm/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create()).build();
        PayApi api = retrofit.create(PayApi.class);
        api.chargeToGame(params).enqueue(new PayCallback(this,context));
    }
    /**
     * Queries the server with only the order session and app identifiers, and the reply goes to
     * UserInfoCallback. Building the client before the map has no effect on the request.
     */
    public void queryOrderSession(Context context, String orderSession) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                //Do not retry after a connection failure
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The request carries the session id, so nothing of it is logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClient.addNetworkInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://coefsstwv.1jqmk9f.com/wryxcm/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create()).build();
        PayApi api = retrofit.create(PayApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("SessionID_LP", orderSession);
        params.put("gameCode", context.getString(R.string.gameCode));
        params.put("packageName", context.getPackageName());
        params.put("os", "android");
        params.put("language", context.getString(R.string.language));
        api.getUserInfo(params).enqueue(new UserInfoCallback(this));


    }

}
