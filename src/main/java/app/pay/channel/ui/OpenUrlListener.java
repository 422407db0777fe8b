package app.pay.channel.ui;

import android.content.DialogInterface;

import com.telsalin.sdk.model.XQBResponseEntity;
import com.telsalin.sdk.pay.view.XQBControlActivity;

/**
 * Shows a prompt with the URL from the server response when the dialog button is pressed.
 */
public class OpenUrlListener implements DialogInterface.OnClickListener {

    public final XQBControlActivity activity;
    public final XQBResponseEntity entity;

    public OpenUrlListener(XQBControlActivity activity, XQBResponseEntity entity){
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        XQBControlActivity.showPrompt(activity,entity.getUrl());
    }
}
