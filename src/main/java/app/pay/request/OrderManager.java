/*
 * Reports store purchases to the pay server and keeps a JSON copy of each outgoing report on disk
 * under <files dir>/<gameCode>/<packageName>/missOrder, named by order id, so it can be resent.
 * submitPurchase writes that record and posts it, with PurchaseCallback handling the reply.
 * retryMissedOrders walks the folder, passes each file through readMissedOrder, which raises a
 * stored attempt count and drops the file past its limit, and resends it with RetryCallback.
 * Either callback removes the record through deleteOrderFile when the reply's "code" is "1". The
 * shared payApi field is rebuilt on every send.
 */
package app.pay.request;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telsalin.sdk.R;
import com.telsalin.sdk.app.App;
import com.telsalin.sdk.model.PlayInfoEntity;
import com.telsalin.sdk.model.UserInfoEntity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.net.api.PayApi;
import app.pay.channel.ui.OrderResultCallback;
import app.sdk.JsonFieldUtil;

public class OrderManager implements PayStateMarker {
    /**
     * Log tag, also used by RetryCallback.
     */
    public static final String TAG = "y";
    /**
     * Receives the outcome of submitPurchase through PurchaseCallback, which reads it via
     * getCallback.
     */
    public OrderResultCallback callback;
    /**
     * Overwritten with a newly built client by each send in submitPurchase and by each file in
     * retryMissedOrders.
     */
    public PayApi payApi;
    public OrderManager(OrderResultCallback callback){
        this.callback = callback;
    }
    /**
     * Stores productId in PlayInfoEntity, builds the twelve-field report from the purchase
     * strings, string resources and static UserInfoEntity values, saves it, then posts it
     * asynchronously. The order id is read from PlayInfoEntity, so it must already be set for the
     * record to be saved and for the report to carry it.
     */
    public void submitPurchase(Activity activity,
                               String productId,
                               String inAppTokenParams,
                               String dataSignature,
                               String purchaseData) {

        PlayInfoEntity.getInstance().setInAppID(productId);

        final Map<String, String> params = new HashMap<>();
        params.put("purchaseData", purchaseData);
        params.put("dataSignature", dataSignature);
        params.put("gameCode", activity.getString(R.string.gameCode));
        params.put("tokenParams", inAppTokenParams);
        params.put("packageName", activity.getPackageName());
        params.put("os", "android");
        params.put("language", activity.getString(R.string.language));
        params.put("serverCode", UserInfoEntity.sServerCode);
        params.put("roleid", UserInfoEntity.sRoleId);
        params.put("orderID", PlayInfoEntity.getInstance().getOrderId());
        params.put("siteCode", activity.getString(R.string.siteCode));
        params.put("passport", UserInfoEntity.sUid);

        // retryMissedOrders reads this JSON back key by key, so the keys written here must match
        // the keys read there.
        String jsonParams = new Gson().toJson(params);
        try {
            // With an empty order id no record is written, so this purchase has nothing on disk to
            // resend; a write error is only printed and the request is still sent.
            if (!TextUtils.isEmpty(PlayInfoEntity.getInstance().getOrderId())) {
                JsonFieldUtil.writeFile(App.instance.getApplicationContext().getFilesDir().getAbsolutePath()
                                + File.separator
                                + App.instance.getApplicationContext().getString(R.string.gameCode)
                                + File.separator
                                + App.instance.getApplicationContext().getPackageName()
                                + File.separator
                                + "missOrder",
                        PlayInfoEntity.getInstance().getOrderId(),
                        jsonParams);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Timeouts are 15 s to connect and 20 s to read or write; OkHttp's own retry on connection
        // failure is off, so a failed connection goes straight to PurchaseCallback.onFailure.
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        // No level is set, so the interceptor keeps its default NONE level and logs nothing.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        httpClient.addInterceptor(logging);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://coefsstwv.1jqmk9f.com/fqcjbp/")
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        payApi = retrofit.create(PayApi.class);

        retrofit2.Call<ResponseBody> call = payApi.googlePayFeedback(params);
        // enqueue returns at once; the reply arrives later in PurchaseCallback, which keeps the
        // activity for the analytics call.
        call.enqueue(new PurchaseCallback(this,activity));
    }
    /**
     * Resends every record in the missOrder folder, one asynchronous request per file, each with
     * its own client. RetryCallback only logs the outcome: a success deletes the file, and any
     * other outcome leaves it for the next pass. Any exception stops the loop and is printed.
     */
    public void retryMissedOrders(){
        try {
            String fileName = App.instance.getApplicationContext().getFilesDir().getAbsolutePath()
                    + File.separator
                    + App.instance.getApplicationContext().getString(R.string.gameCode)
                    + File.separator
                    + App.instance.getApplicationContext().getPackageName()
                    + File.separator
                    + "missOrder";
            File file = new File(fileName);

            // isDirectory is tested first, so a missing folder falls through to the "no file" log
            // instead of reading a null listFiles result.
            if (file.isDirectory() && file.listFiles().length > 0) {
                File[] files = file.listFiles();
                for (File orderFile : files) {
                    // Passing only the name works because readMissedOrder rebuilds the same folder
                    // path from the application context.
                    Map map = readMissedOrder(orderFile.getName());
                    // A null record is skipped, so later files in the folder are still retried on
                    // this pass.
                    if (map == null) {
                        continue;
                    }
                    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(false);

                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    httpClient.addInterceptor(logging);
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://coefsstwv.1jqmk9f.com/fqcjbp/")
                            .client(httpClient.build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    payApi = retrofit.create(PayApi.class);

                    // Copies only the twelve report keys, leaving out the "count" that
                    // readMissedOrder added to the map.
                    final Map params = new HashMap<>();
                    params.put("passport", map.get("passport"));
                    params.put("siteCode", map.get("siteCode"));
                    params.put("gameCode", map.get("gameCode"));
                    params.put("serverCode", map.get("serverCode"));
                    params.put("packageName", map.get("packageName"));
                    params.put("os", map.get("os"));
                    params.put("roleid", map.get("roleid"));
                    params.put("language", map.get("language"));
                    params.put("purchaseData", map.get("purchaseData"));
                    params.put("dataSignature", map.get("dataSignature"));
                    params.put("tokenParams", map.get("tokenParams"));
                    params.put("orderID", map.get("orderID"));

                    retrofit2.Call<ResponseBody> call = payApi.googlePayFeedback(params);
                    // The file name, which is the order id it was saved under, goes to
                    // RetryCallback so it deletes exactly this record on success.
                    call.enqueue(new RetryCallback(this, orderFile.getName()));
                }
                // Returning here skips the "no file" log, which is reached only when the folder is
                // absent or empty.
                return;
            }
            Log.e(TAG, "reCallbackPay no file");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes the record of the current order id in PlayInfoEntity.
     */
    public final void deleteOrderFile() {
        deleteOrderFile(PlayInfoEntity.getInstance().getOrderId());
    }

    /**
     * Removes one record from the missOrder folder by name; RetryCallback calls this form with the
     * resent file's name.
     */
    public final void deleteOrderFile(String fileName) {
        JsonFieldUtil.deleteFile(App.instance.getApplicationContext().getFilesDir().getAbsolutePath()
                        + File.separator
                        + App.instance.getApplicationContext().getString(R.string.gameCode)
                        + File.separator
                        + App.instance.getApplicationContext().getPackageName()
                        + File.separator
                        + "missOrder", fileName);
    }
    /**
     * Loads a record and enforces the retry limit. The stored count is how many times the file was
     * read before; it is saved back plus one, and once the value read exceeds 3 the file is
     * deleted and null returned. Example: passes one to four read counts 0, 1, 2, 3 and return the
     * map, while pass five reads 4, deletes the file and returns null. An empty file also yields
     * null.
     */
    public final Map readMissedOrder(String fileName) {
        String missOrder;
        Map maps = null;
        try {
            missOrder = JsonFieldUtil.readFile(
                    App.instance.getApplicationContext().getFilesDir().getAbsolutePath()
                            + File.separator
                            + App.instance.getApplicationContext().getString(R.string.gameCode)
                            + File.separator
                            + App.instance.getPackageName()
                            + File.separator
                            + "missOrder",
                    fileName);
            if (TextUtils.isEmpty(missOrder)) {
                Log.e(TAG, "没有丢单文件");
                return null;
            }
            // Gson parses into a raw Map; the values are strings because the record came from a
            // Map of strings, which is why count is cast to String and stored back as a string.
            maps = new Gson().fromJson(missOrder, Map.class);

            int count = 0;
            if (maps.containsKey("count")) {
                count = Integer.parseInt((String) maps.get("count"));
            }
            maps.put("count", String.valueOf(count + 1));

            Log.e(TAG, "重发次数" + count);
            if (count > 3) {
                Log.e(TAG, "重发次数大于三次文件删除FileName " + count);
                JsonFieldUtil.deleteFile(App.instance.getApplicationContext().getFilesDir().getAbsolutePath()
                                + File.separator
                                + App.instance.getApplicationContext().getString(R.string.gameCode)
                                + File.separator
                                + App.instance.getPackageName()
                                + File.separator
                                + "missOrder", fileName);
                return null;
            } else {
                // The raised count is saved before the request is sent, so a lost reply or a crash
                // still uses up an attempt.
                JsonFieldUtil.writeFile(App.instance.getApplicationContext().getFilesDir().getAbsolutePath()
                                + File.separator
                                + App.instance.getApplicationContext().getString(R.string.gameCode)
                                + File.separator
                                + App.instance.getPackageName()
                                + File.separator
                                + "missOrder",
                        fileName,
                        new Gson().toJson(maps));
            }
            return maps;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException this returns what was parsed so far: null if the read failed, or
        // the map with the raised count if only the write-back failed.
        return maps;
    }

    /**
     * Clears the record for the order id currently in PlayInfoEntity, not one tied to a reply, so
     * that id must still belong to the purchase being confirmed.
     */
    public static void clearPendingOrder(OrderManager orderManager) {
        orderManager.deleteOrderFile();
    }

    /**
     * Static accessor through which PurchaseCallback reaches the result listener.
     */
    public static OrderResultCallback getCallback(OrderManager orderManager){
        return orderManager.callback;
    }
}
