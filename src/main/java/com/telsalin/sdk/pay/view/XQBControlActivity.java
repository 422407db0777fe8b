/*
 * Runs one purchase of the intent's item code either through an external helper app or through the
 * billing client. onCreate stores the item code and params in the shared PlayInfoEntity singleton
 * and calls initPayment. onInitResult then either shows a bottom sheet with two choices or goes
 * straight to startPurchase, and onProductIdResult starts the Google payment. The onResult reply
 * carrying an XQBResponseEntity chooses between launching the installed helper app, offering its
 * download, and querying purchases through BillingManager. The product-id, session, order-query,
 * download and purchase callbacks set SPSDK.ORDER_STATUS to ORDER_END whenever they close the
 * screen.
 */
package com.telsalin.sdk.pay.view;

import app.login.webview.ResultListener;
import app.pay.request.BillingManager;
import app.pay.request.OrderManager;
import app.pay.request.QueryPurchasesTask;
import app.pay.request.SdkRequester;
import app.pay.channel.ui.DismissDialogListener;
import app.pay.channel.ui.DownloadHelperAppListener;
import app.pay.channel.ui.ExitOnClickListener;
import app.pay.channel.ui.OrderResultCallback;
import app.pay.channel.ui.PaymentResultReceiver;
import app.pay.channel.ui.QueryResultCallback;
import app.pay.channel.ui.RetryPayListener;
import app.pay.channel.ui.XQBCallbackHolder;
import app.pay.channel.ui.XQBStatusCallback;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.telsalin.sdk.R;
import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.common.base.BaseActivity;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ListenerManage;
import com.telsalin.sdk.model.PlayInfoEntity;
import com.telsalin.sdk.model.QueryOrderEntity;
import com.telsalin.sdk.model.QueryProductIDEntity;
import com.telsalin.sdk.model.XQBResponseEntity;

import java.io.File;

public class XQBControlActivity extends BaseActivity implements QueryResultCallback, OrderResultCallback, ResultListener {
    public String itemCode;
    public String param;
    /**
     * Both objects are built with this activity at field initialization, before onCreate runs. The
     * receiver is registered only when onResult finds the helper app installed.
     */
    public BillingManager.PayView callback = new XQBCallbackHolder(this);
    public BroadcastReceiver myReceiver = new PaymentResultReceiver(this);
    public SdkRequester mPaymentPresenter;
    public OrderManager mOrderPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemCode = getIntent().getStringExtra("itemCode");
        param = getIntent().getStringExtra("param");
        // PlayInfoEntity is a singleton, so the item code and params stored here stay shared for
        // the rest of the purchase.
        PlayInfoEntity.getInstance().setInAppID(itemCode);
        PlayInfoEntity.getInstance().setExtrasParams(param);
        mPaymentPresenter = new SdkRequester(this);
        mOrderPresenter = new OrderManager(this);
        mPaymentPresenter.initPayment(this);
    }

    @Override
    public void onResult(boolean result, XQBResponseEntity xqbEntity, String error) {
        dismissDialogAsync();
        if (result) {
            //如果安装了小Q版，先注册广播接收者
            String targetPackage = xqbEntity.getPackageName();
            boolean hasInstalled = false;
            // An empty package name counts as not installed. getApplicationInfo throws
            // NameNotFoundException when the package is absent, and that keeps hasInstalled false.
            if (!TextUtils.isEmpty(targetPackage)) {
                try {
                    //应用包信息
                    getPackageManager().getApplicationInfo(targetPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
                    hasInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    hasInstalled = false;
                }
            }
            if (hasInstalled) {
                IntentFilter filter = new IntentFilter();
                // The receiver listens for the action <own package>.completed. The helper is then
                // started with the action <helper package>.MyBroadcast, carrying this package name
                // and the item code.
                filter.addAction(getPackageName() + ".completed");
                //注册广播
                registerReceiver(myReceiver, filter);
                Intent intent = new Intent(xqbEntity.getPackageName() + ".MyBroadcast");
                intent.putExtra("packageName", XQBControlActivity.this.getPackageName());
                intent.putExtra("itemCode", itemCode);
                startActivity(intent);
            } else {//没有安装小Q版，弹出下载提示
                new AlertDialog.Builder(this)
                        .setMessage(xqbEntity.getDialogContent())
                        .setNegativeButton("cancel", new ExitOnClickListener(this))
                        .setPositiveButton("confirm", new DownloadHelperAppListener(this, xqbEntity))
                        .show();
            }
        } else {
            //执行Google支付
            BillingManager billingManager = BillingManager.getInstance(this);
            // The shared BillingManager gets this activity's view callback before the query runs.
            // The query task runs at once if the billing client is ready; otherwise it is handed
            // to connect.
            billingManager.view = callback;
            Runnable queryTask = new QueryPurchasesTask(billingManager, itemCode, param);
            if (billingManager.billingClient.isReady()) {
                queryTask.run();
            } else {
                billingManager.connect(queryTask);
            }
        }
    }


    public final void startPurchase() {
        showDialogAsync();
        mPaymentPresenter.queryProductId(this, itemCode);
    }

    /**
     * These static forwarders take the activity as an argument, and each one reads one field or
     * calls one method unchanged.
     */
    public static String getItemCode(XQBControlActivity activity) {
        return activity.itemCode;
    }

    public static void downloadHelperAppFor(XQBControlActivity activity, String url) {
        activity.downloadHelperApp(url);
    }

    public static String getParam(XQBControlActivity activity) {
        return activity.param;
    }

    public static OrderManager getOrderPresenter(XQBControlActivity activity) {
        return activity.mOrderPresenter;
    }

    public static void startPurchaseFor(XQBControlActivity activity) {
        activity.startPurchase();
    }

    public static SdkRequester getPayPresenter(XQBControlActivity activity) {
        return activity.mPaymentPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled here. Result code 2 restarts the purchase through
        // startPurchase, any other result closes the screen, and other request codes are ignored.
        if (requestCode == 2) {
            if (resultCode == 2) {
                startPurchase();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onInitResult(boolean result, String status) {
        if (result) {
            // Bottom sheet with two choices: the google_play view gets a DismissDialogListener and
            // the other_play view gets a RetryPayListener, both holding this activity and the
            // dialog.
            final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);

            TextView googlePlay = view.findViewById(R.id.google_play);
            TextView xqbPlay = view.findViewById(R.id.other_play);

            // 将布局设置给Dialog
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With BOTTOM gravity, lp.y moves the sheet 20 pixels up from the bottom edge.
            lp.y = 20;
            dialogWindow.setAttributes(lp);
            dialog.show();
            googlePlay.setOnClickListener(new DismissDialogListener(this, dialog));
            xqbPlay.setOnClickListener(new RetryPayListener(this, dialog));
        } else {
            // When init fails, the choice is skipped and the purchase goes straight to the
            // product-id query.
            dismissDialogAsync();
            startPurchase();
        }
    }

    @Override
    public void onProductIdResult(boolean result, QueryProductIDEntity productIDEntity, String error) {
        if (result) {
            mPaymentPresenter.startGooglePay(this, productIDEntity);
        } else {
            showToast(this,error);
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            finish();
        }
    }

    @Override
    public void onResult(boolean result, String sessionId, String error) {
        // Only failure is handled; a successful session reply changes nothing here.
        if (!result) {
            dismissDialogAsync();
            showToast(this,error);
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            finish();
        }
    }

    @Override
    public void onDownloadResult(boolean result, @Nullable File file, String msg) {
        dismissDialogAsync();
        if (result) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }

        SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
        finish();
    }

    @Override
    public void onQueryOrderResult(boolean result, QueryOrderEntity orderEntity, String error) {
        if (result) {
            // The order id is stored in the shared PlayInfoEntity before requestDownloadTag. The
            // loading dialog stays up on success and is dismissed here only on failure.
            PlayInfoEntity.getInstance().setOrderId(orderEntity.getLunplayOrderId());
            mPaymentPresenter.requestDownloadTag(this);
        } else {
            dismissDialogAsync();
            showToast(this,error);
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            finish();
        }
    }

    @Override
    public void onPurchaseResult(boolean result, String orderId, String errorMsg) {
        dismissDialogAsync();
        if (result) {
            // The pay listener is notified only on success and only if one is set; a failure shows
            // just the toast.
            IPayListener iPayListener = ListenerManage.getInstance().getIPayListener();
            if (iPayListener != null) {
                iPayListener.onSuccess();
            }
            showToast(this, "Purchase complete");
        } else {
            showToast(this,errorMsg);
        }
        SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
        finish();
    }

    public final void downloadHelperApp(String url) {
        // Storage permissions are requested with request code 1, and XQBStatusCallback is given
        // this activity and the URL.
        askPermissions(new XQBStatusCallback(this, url), 1, BaseActivity.storagePermissions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is registered only in the installed branch of onResult, so
            // unregistering it otherwise throws IllegalArgumentException, which this catch covers.
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
