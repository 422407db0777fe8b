/*
 * Wraps one Google Play BillingClient for the pay screen and sends each billing step through it.
 * Each step (querying a product, launching the purchase flow, consuming purchases) is wrapped in a
 * Runnable task. The task runs at once when the client is ready. Otherwise connect builds a fresh
 * client, and BillingSetupListener runs the task once setup succeeds. Purchase results come back
 * through PurchasesUpdateListener, go to the server through verifyPurchase and are then consumed.
 * Errors reach the user through showErrorDialog, which works only when view is an
 * XQBCallbackHolder.
 */
package app.pay.request;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.telsalin.sdk.R;
import com.telsalin.sdk.app.App;
import com.telsalin.sdk.model.UserInfoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.api.PayApi;
import app.pay.channel.ui.FinishDialogListener;
import app.pay.channel.ui.XQBCallbackHolder;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BillingManager {
    /**
     * Marker for the screen that receives billing errors. It has no methods, and showErrorDialog
     * casts it to XQBCallbackHolder, so that is the type it must be.
     */
    public interface PayView {

    }

    public static final String TAG = "r";

    /**
     * Shared instance created by getInstance; it is volatile so that the double-checked lock there
     * publishes a fully built object.
     */
    public volatile static BillingManager instance;
    /**
     * Screen used for dialogs. While it is null, showErrorDialog and the dialog part of
     * PurchasesUpdateListener do nothing.
     */
    public PayView view;
    /**
     * Holds the Activity passed to the constructor; LaunchBillingFlowTask casts it back to
     * Activity to open the purchase screen.
     */
    public Context context;
    public BillingClient billingClient;

    /**
     * One listener is reused by every client that connect builds, so purchase results reach the
     * same handler after a reconnect.
     */
    public PurchasesUpdatedListener purchaseListener = new PurchasesUpdateListener(this);


    /**
     * Builds a new client and replaces billingClient on every call, which is why the tasks read
     * the client through getClient only when they run. onConnected runs only after a successful
     * setup and may be null. The library will not build the client unless pending purchases are
     * enabled.
     */
    public final void connect(Runnable onConnected) {
        billingClient = BillingClient.newBuilder(context).setListener(purchaseListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingSetupListener(this, onConnected));

    }

    /**
     * Does nothing when view is null. Otherwise it first hides the activity's progress dialog,
     * then shows a non-cancelable alert whose only button is handled by FinishDialogListener.
     */
    public static void showErrorDialog(BillingManager billingManager, String message) {
        if (billingManager.view != null) {

            final XQBCallbackHolder xqb = (XQBCallbackHolder) billingManager.view;

            xqb.activity.dismissDialogAsync();

            AlertDialog.Builder builder = new AlertDialog.Builder(xqb.activity);
            builder.create();
            builder.setCancelable(false);
            builder.setPositiveButton("confirm", new FinishDialogListener( xqb));
            builder.setMessage(message).show();

        }
    }

    public static PayView getView(BillingManager manager) {
        return manager.view;
    }

    /**
     * Posts the purchase JSON and the second argument, together with site, game, server, role and
     * package identifiers, to the receipt endpoint. The second argument is stored under
     * dataSignature; ConsumePurchaseTask passes the purchase signature there. The reply goes to
     * ReceiptCallback asynchronously, so this returns before the server answers. The
     * UserInfoEntity values are read at call time.
     */
    public void verifyPurchase(String purchaseData, String purchaseToken) {
        Map<String, String> params = new HashMap<>();
        params.put("purchaseData", purchaseData);
        params.put("dataSignature", purchaseToken);

        params.put("siteCode", App.instance.getApplicationContext().getString(R.string.siteCode));
        params.put("passport", UserInfoEntity.sUid);
        params.put("gameCode", App.instance.getApplicationContext().getString(R.string.gameCode));//游戏标示
        //服务器ID
        params.put("serverCode", UserInfoEntity.sServerCode);
        //角色id
        params.put("roleid", UserInfoEntity.sRoleId);
        //包名
        params.put("packageName", App.instance.getApplicationContext().getPackageName());
        params.put("os", "android");
        params.put("language", App.instance.getApplicationContext().getString(R.string.language));
        // A fresh OkHttp client and Retrofit instance are built on every call; nothing is kept
        // between purchases.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                //Do not retry after a connection failure
                .retryOnConnectionFailure(false);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The request carries purchase data and its signature, so nothing of it is logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClient.addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://coefsstwv.1jqmk9f.com/fqcjbp/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create()).build();
        PayApi api = retrofit.create(PayApi.class);
        api.setReceipt(params).enqueue(new ReceiptCallback(this));


    }

    /**
     * Only purchases in the PURCHASED state are verified and consumed; pending ones are skipped.
     * Example: a list with one PURCHASED entry and one PENDING entry yields a single
     * ConsumePurchaseTask. When the client is not ready, connect runs once for each purchased
     * entry, and each of those calls builds a new client.
     */
    public void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
          Runnable consumePurchaseRunnable = new ConsumePurchaseTask(this, purchase);
                if (billingClient.isReady()) {
                    // 如果已经连上了服务器，就直接运行，如果没有连上就先连上。
                    consumePurchaseRunnable.run();

                } else {
                    // 花费时间在连接上谷歌支付服务器
                    connect(consumePurchaseRunnable);

                }
            }

        }
    }

    /**
     * @param skuDetails 商品信息
     */
    public final void launchPurchaseFlow(SkuDetails skuDetails) {
        // Opens the purchase screen now, or after a reconnect. The outcome does not come back
        // here; it arrives later in PurchasesUpdateListener.
        Runnable  flowRunnable=new LaunchBillingFlowTask(this,skuDetails);
        if (billingClient.isReady()) {
            flowRunnable.run();
        } else {
            connect(flowRunnable);
        }
    }

    /**
     * Looks up the product so that SkuDetailsListener can launch the purchase flow with it;
     * QuerySkuDetailsTask always queries in-app products.
     */
    public final void querySkuDetails(final String sku, final String productType) {
        Log.e(BillingManager.TAG, "querySkuDetailsAsync: ");

        Runnable querySkuDetailsAsyncTask = new QuerySkuDetailsTask(this, sku);
        if (billingClient.isReady()) {
            querySkuDetailsAsyncTask.run();
            //如果已经准备好连接了,直接就运行，
        } else {
            connect(querySkuDetailsAsyncTask);
        }
    }

    /**
     * The unlocked read skips the lock once the instance exists. The second check inside the lock
     * stops two threads from both constructing one. The first caller's Activity is kept from then
     * on, and later arguments are ignored.
     */
    public static BillingManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Connects at once with no follow-up task, so a later step can find the client ready and skip
     * reconnecting.
     */
    public BillingManager(Activity activity) {
        context = activity;
        connect(null);
    }

    /**
     * This static helper and the ones below give the task and listener classes one route to the
     * manager's members.
     */
    public static void launchFlowFor(BillingManager manager, SkuDetails skuDetails) {
        manager.launchPurchaseFlow(skuDetails);
    }

    public static void querySkuDetailsFor(BillingManager manager, String sku, String extra) {
        manager.querySkuDetails(sku, extra);
    }

    public static void consumePurchasesFor(BillingManager manager, List purchases) {
        manager.consumeAsyncPurchases(purchases);
    }

    public static Context getContext(BillingManager manager) {
        return manager.context;
    }

    public static BillingClient getClient(BillingManager manager) {
        return manager.billingClient;
    }

    /**
     * Logs how many purchases were found, then hands a non-null list to handlePurchases. A null
     * list, which LoadPurchasesTask passes when its query returns nothing, is only logged.
     */
    public final void consumeAsyncPurchases(List<Purchase> purchases) {
        if (purchases != null) {
            Log.e(BillingManager.TAG, "consumeAsyncPurchases: " + purchases.size() + " purchase(s)");

        } else {
            Log.e(BillingManager.TAG, "consumeAsyncPurchases: with no purchases");

        }
        if (purchases != null) {

            handlePurchases(purchases);
        }
    }
}
