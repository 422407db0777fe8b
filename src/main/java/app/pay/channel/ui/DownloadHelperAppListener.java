package app.pay.channel.ui;

import android.content.DialogInterface;

import com.telsalin.sdk.model.XQBResponseEntity;
import com.telsalin.sdk.pay.view.XQBControlActivity;

/**
 * Starts the download of the helper app from the URL in the server response when the dialog
 * button is pressed.
 */
public class DownloadHelperAppListener implements DialogInterface.OnClickListener {

    public final XQBControlActivity activity;
    public final XQBResponseEntity entity;

    public DownloadHelperAppListener(XQBControlActivity activity, XQBResponseEntity entity){
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        XQBControlActivity.downloadHelperAppFor(activity,entity.getUrl());
    }
}
