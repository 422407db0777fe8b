/*
 * Lists the items of one payment channel and starts payment for the chosen one. onCreate reads
 * channelName and type from the intent extras and submits them through PaymentRequest.
 * onItemInfoResult then fills the list with ZhiFuItemAdapter and attaches a
 * ZhiFuItemClickListener, or closes the screen on failure. For a chosen item, requestPayment posts
 * the user and item fields through a Retrofit PayApi call answered in ZhiFuItemPayCallback, while
 * buildPaypalUrl builds a GET URL instead. finishWithResult opens a returned URL with WebUtil or
 * shows the error, then closes the screen.
 */
package com.telsalin.sdk.pay.view;

import app.net.api.PayApi;
import app.pay.request.PaymentRequest;
import app.pay.channel.ui.ChannelAdapter;
import app.pay.channel.ui.ProductResultCallback;
import app.pay.channel.ui.ZhiFuItemAdapter;
import app.pay.channel.ui.ZhiFuItemClickListener;
import app.pay.channel.ui.ZhiFuItemPayCallback;
import app.sdk.core.util.WebUtil;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ListView;

import com.telsalin.sdk.R;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.model.JGGItemEntity;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZhiFuItemActivity extends BaseActivity implements ProductResultCallback {

    public String type;
    public String channelName;
    public PaymentRequest paymentRequest;


    public ListView channelList;//支付商品

    /**
     * Static so that code holding the activity can end it. On success the URL is opened with
     * WebUtil; on failure the message is shown and the order is marked ended. The screen closes
     * either way.
     */
    public static void finishWithResult(ZhiFuItemActivity activity, boolean result, String url, String msg) {
        activity.dismissDialogAsync();
        if (result) {
            WebUtil.openUrl(activity, url);
        } else {
            activity.showToast(activity, msg);
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
        }
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lp_channel_zhi_fu_activity);

        channelList = findViewById(R.id.list_view);

        Bundle bundle = getIntent().getExtras();
        channelName = bundle.getString("channelName");
        type = bundle.getString("type");
        paymentRequest = new PaymentRequest(this);
        // Submits the channel name and type with this activity as the callback.
        paymentRequest.submitPayment(this, channelName, type, "");
    }

    @Override
    public void onItemInfoResult(boolean result, JGGItemEntity itemEntity, String msg) {
        if (result) {
            ChannelAdapter adapter = new ZhiFuItemAdapter(this, itemEntity.getCashFlowItemArray());
            channelList.setAdapter(adapter);
            adapter.itemClickListener = new ZhiFuItemClickListener(this);
        } else {
            // This failure path closes the screen without changing SPSDK.ORDER_STATUS, unlike
            // finishWithResult.
            dismissDialogAsync();
            showToast(this, msg);
            finish();
        }
    }

    /**
     * Builds the form for the chosen item from the static UserInfoEntity fields, including the t
     * and ck values, and sends it asynchronously. A new OkHttp client and Retrofit instance are
     * built on every call.
     */
    public final void requestPayment(JGGItemEntity.CashFlowItemArrayBean cashFlowBean) {
        Map<String, String> params = new HashMap<>();
        params.put("glevel", UserInfoEntity.sRoleLevel);
        // version stays 0 if looking up this app's own package throws.
        int version = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("version", String.valueOf(version));
        // The amount is sent as its decimal text, and the currency comes from the same item.
        params.put("amount", cashFlowBean.getAmount() + "");
        params.put("siteCode", getString(R.string.siteCode));
        params.put("passport", UserInfoEntity.sUid);
        params.put("t", UserInfoEntity.sT);
        params.put("ck", UserInfoEntity.sC);
        params.put("payType", "paytolpoint");
        params.put("serverCode", UserInfoEntity.sServerCode);
        params.put("payGameLpoint", "0");
        params.put("gameCode", getString(R.string.gameCode));
        params.put("packageName", getPackageName());
        params.put("os", "android");
        params.put("language", getString(R.string.language));
        params.put("isWeb", "2");
        params.put("currency", cashFlowBean.getCurrency());

        String baseUrl = "https://pay.example/fqcjbp/";
        // These timeouts bound how long the callback waits: up to 15 seconds to connect and 20
        // seconds for each read or write.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);// 出现错误时不重新连接。
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE); //请求含登录凭证，不打印
        builder.addNetworkInterceptor(loggingInterceptor);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        PayApi apiService = retrofit.create(PayApi.class);
        // enqueue returns at once, and Retrofit delivers the reply to ZhiFuItemPayCallback on the
        // main thread.
        apiService.getMycardUrl(params).enqueue(new ZhiFuItemPayCallback(this));
    }

    /**
     * Builds a GET URL for the chosen item, with money and currency taken from it and payTag set
     * to paytolpoint. Pairs follow HashMap iteration order, and only the values are Uri-encoded.
     */
    public final String buildPaypalUrl(JGGItemEntity.CashFlowItemArrayBean cashFlowBean) {
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserInfoEntity.sUid);
        params.put("money", cashFlowBean.getAmount() + "");
        params.put("siteCode", getString(R.string.siteCode));
        params.put("gameCode", getString(R.string.gameCode));
        params.put("serverCode", UserInfoEntity.sServerCode);
        params.put("currency", cashFlowBean.getCurrency());
        params.put("roleid", UserInfoEntity.sRoleId);
        params.put("payTag", "paytolpoint");
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // device_information joins the ANDROID_ID, model, OS release and the word android with
        // commas, e.g. abc123,Pixel 7,14,android.
        androidId += "," + Build.MODEL;
        androidId += "," + android.os.Build.VERSION.RELEASE;
        androidId += ",android";
        params.put("device_information", androidId);
        params.put("packageName", getPackageName());
        params.put("os", "android");
        params.put("language", getString(R.string.language));

        StringBuilder url = new StringBuilder("https://pay.example/fqcjbp/iapPpNew/initPaypal.do");
        url.append("?");
        if (params.size() > 0) {
            int i = 0;
            // The counter i keeps the ampersand off the first pair. The map is never empty here,
            // so the URL always has at least one pair after the question mark.
            for (String key : params.keySet()) {
                if (i != 0) {
                    url.append("&");
                }
                url.append(key);
                url.append("=");
                url.append(Uri.encode(params.get(key)));
                i++;
            }
        }
        return url.toString();
    }

    /**
     * These static forwarders take the activity explicitly and either return its field or call its
     * method unchanged.
     */
    public static String getChannelName(ZhiFuItemActivity activity) {
        return activity.channelName;
    }

    public static String getPaypalUrl(ZhiFuItemActivity activity, JGGItemEntity.CashFlowItemArrayBean cashFlowBean) {
        return activity.buildPaypalUrl(cashFlowBean);
    }

    public static void requestPaymentFor(ZhiFuItemActivity activity, JGGItemEntity.CashFlowItemArrayBean cashFlowBean) {
        activity.requestPayment(cashFlowBean);
    }

}
