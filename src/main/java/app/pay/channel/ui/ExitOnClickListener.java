package app.pay.channel.ui;

import android.content.DialogInterface;

import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.pay.view.XQBControlActivity;

/**
 * Exit marks the order with status 4 before closing, the same value used on failure.
 */
public class ExitOnClickListener implements DialogInterface.OnClickListener {

    public final XQBControlActivity activity;

    public ExitOnClickListener(XQBControlActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SPSDK.ORDER_STATUS = 4;
        activity.finish();
    }
}
