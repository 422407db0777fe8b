package app.pay.channel.ui;

import android.content.DialogInterface;

import com.telsalin.sdk.api.SPSDK;
import com.telsalin.sdk.pay.view.XQBControlActivity;

/**
 * Exit marks the order as ended before closing, as the failure paths do.
 */
public class ExitOnClickListener implements DialogInterface.OnClickListener {

    public final XQBControlActivity activity;

    public ExitOnClickListener(XQBControlActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SPSDK.ORDER_STATUS = SPSDK.ORDER_END;
        activity.finish();
    }
}
