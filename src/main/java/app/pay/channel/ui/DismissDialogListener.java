/*
 * Button listener that closes the given dialog and then restarts the purchase through
 * XQBControlActivity.startPurchaseFor.
 */
package app.pay.channel.ui;

import android.app.Dialog;
import android.view.View;

import com.telsalin.sdk.pay.view.XQBControlActivity;

public class DismissDialogListener implements View.OnClickListener {

    public final XQBControlActivity activity;
    public final Dialog dialog;

    public DismissDialogListener(XQBControlActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the next purchase step starts on the same activity.
        dialog.dismiss();
        XQBControlActivity.startPurchaseFor(activity);
    }
}
