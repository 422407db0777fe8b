/*
 * Builds and sends the SDK's initialization, product lookup, Google Pay order, download-tag and
 * file download requests, routing each response to a callback class that reports back through the
 * shared listener field. Every request method except downloadFile builds its own OkHttp client and
 * Retrofit instance and overwrites the api field, so downloadFile relies on an earlier request
 * having set api. initPayment and requestDownloadTag share one base path, and queryProductId and
 * startGooglePay share another. Parameters come from string resources, the app package name and
 * static UserInfoEntity fields, so those must be filled before the calls.
 */
package app.pay.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.telsalin.sdk.R;
import com.telsalin.sdk.model.QueryProductIDEntity;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.net.api.PayApi;
import app.pay.channel.ui.QueryResultCallback;

public class SdkRequester implements PayTokenMarker {
    /**
     * Replaced by every request method except downloadFile and null until one of them has run, so
     * downloadFile must come after one.
     */
    public PayApi api;
    /**
     * The callbacks built here read this through their owner reference when a response arrives, so
     * reassigning it sends pending results to the new listener.
     */
    public QueryResultCallback listener;
    public SdkRequester(QueryResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Posts the openElse configuration request with role level, game code, package, OS, language
     * and an isZb flag; the result arrives through InitCallback.
     */
    public void initPayment(Context context) {
        final Map<String, String> params = new HashMap<>();
        params.put("glevel", UserInfoEntity.sRoleLevel);
        params.put("gameCode", context.getString(R.string.gameCode));
        params.put("packageName", context.getPackageName());
        params.put("os", "android");
        params.put("language", context.getString(R.string.language));
        //查询渠道信息
        String channel = "";
        // CHANNEL is read from the application's meta-data; String.valueOf turns a missing key
        // into the text "null", which is then mapped back to empty.
        final PackageManager packageManager = context.getPackageManager();
        final String packageName = context.getPackageName();
        try {
            channel = String.valueOf(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.get("CHANNEL"));
            if (channel.equals("null"))
                channel = "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // isZb is "y" only when a non-empty CHANNEL value exists; for example an absent CHANNEL
        // gives "n".
        params.put("isZb", TextUtils.isEmpty(channel) ? "n" : "y");
        //创建请求类
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        // Built with defaults; HttpLoggingInterceptor's default level logs nothing unless the
        // level is changed.
        builder.addInterceptor(new HttpLoggingInterceptor());
        // GsonConverterFactory is registered, but every PayApi method returns ResponseBody, so the
        // callbacks parse the JSON text themselves.
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://coefsstwv.1jqmk9f.com/pnlykm/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Overwrites api, so a later downloadFile call goes through this client and its timeouts.
        api = retrofit.create(PayApi.class);
        final Call<ResponseBody> call = api.openElse(params);
        call.enqueue(new InitCallback(this));
    }


    /**
     * Creates a Google Pay order for the given product; item code, money and currency come from
     * the entity, passport, role and server from UserInfoEntity statics, and the result goes to
     * QueryOrderCallback.
     */
    public void startGooglePay(Context context, QueryProductIDEntity productIDEntity) {
        //创建请求类
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        builder.addInterceptor(new HttpLoggingInterceptor());
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://coefsstwv.1jqmk9f.com/fqcjbp/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(PayApi.class);

        Map<String, String> param = new HashMap<>();
        param.put("payTag", "payGpointAndLpoint");
        param.put("passport", UserInfoEntity.sUid);
        param.put("itemCode", productIDEntity.getItemCode());
        param.put("money", productIDEntity.getAmount());
        param.put("currency", productIDEntity.getCurrency());
        param.put("roleid", UserInfoEntity.sRoleId );
        // No L points from the game are applied to this order.
        param.put("payGameLpoint", "0");
        param.put("serverCode", UserInfoEntity.sServerCode);
        param.put("siteCode", context.getString(R.string.siteCode));
        param.put("gameCode", context.getString(R.string.gameCode));
        param.put("packageName", context.getPackageName());
        // Both package fields carry the running app's own package name.
        param.put("packageNameA", context.getPackageName());
        param.put("os", "android");
        param.put("language", context.getString(R.string.language));
        //启动后台交易
        api.initPayToGameGooglePay(param).enqueue(new QueryOrderCallback(this));
    }




    /**
     * Looks up the product id for an item code; success or failure arrives through
     * ProductIdCallback.
     */
    public void queryProductId(Context context, String itemCode) {
        //创建请求类
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        builder.addInterceptor(new HttpLoggingInterceptor());
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://coefsstwv.1jqmk9f.com/fqcjbp/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(PayApi.class);
        final Map<String, String> params = new HashMap<>();
        params.put("itemCode", itemCode);
        params.put("gameCode", context.getString(R.string.gameCode));
        params.put("packageName", context.getPackageName());
        params.put("os", "android");
        params.put("language", context.getString(R.string.language));
        api.queryProductId(params).enqueue(new ProductIdCallback(this));
    }


    /**
     * External storage is used only below Android Q and only when cacheDir is true; for example
     * cacheDir false, or any device on Q or later, saves into the app's internal files directory.
     */
    public void downloadFile(Context context, boolean cacheDir, String url) {
        final String savePath;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && cacheDir) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            savePath = context.getFilesDir().getAbsolutePath();
        }
        // A blank path skips the request and reports failure straight to the listener.
        if (!TextUtils.isEmpty(savePath)) {
            // Uses whichever api the last request method created; an absolute url overrides that
            // instance's base URL.
            api.getUrl(url).enqueue(new DownloadCallback(this, savePath));
        } else {
            listener.onDownloadResult(false, null, "download error");
        }
    }


    /**
     * 下载标记
     */
    public void requestDownloadTag(Context context) {
        //创建请求类
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);
        // Same client setup as the other request methods: 15 s connect, 20 s read and write, no
        // automatic retry.
        builder.addInterceptor(new HttpLoggingInterceptor());
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://coefsstwv.1jqmk9f.com/pnlykm/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(PayApi.class);

        final HashMap<String, String> params = new HashMap<>();
        params.put("gameCode", context.getString(R.string.gameCode));
        params.put("siteCode", context.getString(R.string.siteCode));
        // The download tag is a constant, so only game, site, package and language vary between
        // calls.
        params.put("downloadTag", "2");
        params.put("packageName", context.getPackageName());
        params.put("language", context.getString(R.string.language));
        params.put("os", "android");
        // The response goes to EntityCallback, which is given this requester as its owner.
        api.googlePlayChange(params).enqueue(new EntityCallback(this));
    }


}
