/*
 * Broadcast receiver tied to an XQBControlActivity that either submits a completed purchase or
 * ends the order. A completed broadcast with purchase data and a signature goes to the activity's
 * order presenter, together with the activity's item code and param. The failure and missing-data
 * paths set the global order status to ended and close the activity.
 */
package app.pay.channel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.pay.view.XQBControlActivity;

public class PaymentResultReceiver extends BroadcastReceiver {

    public final XQBControlActivity activity;

    public PaymentResultReceiver(XQBControlActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A failure flag ends the flow whatever the action is; the order is also ended on exit and
        // on missing data.
        boolean isFailure = intent.getBooleanExtra("isFailure", false);
        if (isFailure) {
            SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
            activity.finish();
            return;
        }
        String action = intent.getAction();
        // Only the action made of the activity's package name plus .completed is handled; other
        // actions without the failure flag are ignored.
        if ((activity.getPackageName() + ".completed").equals(action)) {
            String purchaseData = null;
            String signature = null;
            // If reading the extras throws, the error is printed and the values stay null, and the
            // check below treats them as missing.
            try {
                purchaseData = intent.getStringExtra("purchaseData");
                signature = intent.getStringExtra("dataSignature");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both strings must be non-empty; a null or empty value in either one ends the order
            // instead of submitting it.
            if (!TextUtils.isEmpty(purchaseData) && !TextUtils.isEmpty(signature)) {
                try {
                    // The loading dialog is shown before the submit call; if either step throws,
                    // the exception is only printed and the activity stays open.
                    activity.showDialogAsync();
                    XQBControlActivity.getOrderPresenter(activity).submitPurchase(activity,
                            XQBControlActivity.getItemCode(activity),
                            XQBControlActivity.getParam(activity), signature, purchaseData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
                activity.finish();
            }
        }
    }
}
