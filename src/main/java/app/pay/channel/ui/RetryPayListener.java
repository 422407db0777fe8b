/*
 * Button listener that dismisses the dialog, starts payment again in a new PayActivity, then
 * closes the current XQBControlActivity.
 */
package app.pay.channel.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.telsalin.sdk.pay.view.PayActivity;
import com.telsalin.sdk.pay.view.XQBControlActivity;

public class RetryPayListener implements View.OnClickListener {

    public final XQBControlActivity activity;
    public final Dialog dialog;

    public RetryPayListener(XQBControlActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(activity, PayActivity.class);
        // The current activity's item code and param are passed as extras, so PayActivity receives
        // the same values.
        intent.putExtra("itemCode", XQBControlActivity.getItemCode(activity));
        intent.putExtra("param", XQBControlActivity.getParam(activity));
        activity.startActivity(intent);
        activity.finish();
    }
}
